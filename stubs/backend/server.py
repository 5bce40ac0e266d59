#!/usr/bin/env python3
"""Stand-in for the app's REST backend (the be_ms_* services), for runs and tests on this machine.

It keeps users, their web tokens and profiles in a JSON state file and answers from that state and
from data.json beside this file. The endpoints of each area of the app live in routes_*.py beside this
file (a ROUTES list of (method, path regex, handler[, 'public'])), their data in data_*.json. Run: python3 stubs/backend/server.py [--port 8080] [--state FILE].
The app reaches it through its endpoint setting (R.string.default_url or the stored preference).
"""
import argparse, glob, importlib.util, json, os, re, secrets, threading, time, uuid
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

HERE = os.path.dirname(os.path.abspath(__file__))
PROFILE = ('salutation', 'firstName', 'lastName', 'email', 'street', 'zipCode', 'city', 'country',
           'deviceToken', 'customerExternalId')


class Store:
    def __init__(self, path):
        self.path, self.lock = path, threading.Lock()
        self.state = json.load(open(path)) if path and os.path.exists(path) else {'users': {}}
        self.data = {}
        for name in sorted(glob.glob(os.path.join(HERE, 'data*.json'))):
            for key, value in json.load(open(name, encoding='utf-8')).items():
                # Lists under the same key in several files (stories of several areas) are joined.
                joined = isinstance(value, list) and isinstance(self.data.get(key), list)
                self.data[key] = self.data[key] + value if joined else value

    def save(self):
        if self.path:
            with open(self.path, 'w') as f:
                json.dump(self.state, f)

    def issue_token(self, user):
        user['token'] = secrets.token_hex(16)
        self.save()
        return {'success': True, 'uuid': user['uuid'], 'token': user['token'],
                'user': {k: user.get(k) for k in ('uuid',) + PROFILE}}


def load_routes():
    """The (method, compiled path, handler, public) rules of all routes_*.py modules beside this file."""
    rules = []
    for name in sorted(glob.glob(os.path.join(HERE, 'routes_*.py'))):
        spec = importlib.util.spec_from_file_location(os.path.basename(name)[:-3], name)
        module = importlib.util.module_from_spec(spec)
        spec.loader.exec_module(module)
        for rule in module.ROUTES:
            rules.append((rule[0], re.compile(rule[1] + '$'), rule[2], 'public' in rule[3:]))
    return rules


class Handler(BaseHTTPRequestHandler):
    """Routes a request: handlers are called as handler(handler, user, match, query) and answer with
    handler.reply / handler.failure; user is None only on public routes."""
    store = None
    rules = []

    def reply(self, code, body):
        raw = json.dumps(body).encode()
        self.send_response(code)
        self.send_header('Content-Type', 'application/json; charset=utf-8')
        self.send_header('Content-Length', str(len(raw)))
        self.end_headers()
        self.wfile.write(raw)

    def failure(self, code, message):
        self.reply(code, {'success': False, 'returnCode': str(code), 'returnMessage': message,
                          'responseTime': int(time.time() * 1000)})

    def body(self):
        n = int(self.headers.get('Content-Length') or 0)
        return json.loads(self.rfile.read(n) or b'null') if n else None

    def user_of_token(self, query):
        users = self.store.state['users']
        user = users.get((query.get('useruuid') or [''])[0])
        token = self.headers.get('JWT')
        if user and user.get('token') == token:
            return user
        return next((u for u in users.values() if token and u.get('token') == token), None)

    def route(self, method):
        url = urlparse(self.path)
        path, query = url.path.rstrip('/'), parse_qs(url.query)
        users = self.store.state['users']
        with self.store.lock:
            if method == 'POST' and path == '/be_ms_user/v02/user/create_anonymous_user':
                sent = self.body() or {}
                user = {'uuid': sent.get('uuid') or str(uuid.uuid4()), 'deviceToken': sent.get('deviceToken')}
                users[user['uuid']] = user
                return self.reply(200, self.store.issue_token(user))
            if method == 'POST' and path == '/be_ms_user/v02/user/generate_web_token':
                user = users.get((self.body() or {}).get('uuid'))
                if not user:
                    return self.failure(404, 'unknown user')
                return self.reply(200, self.store.issue_token(user))
            user = self.user_of_token(query)
            for rule_method, pattern, handler, public in self.rules:
                match = pattern.match(path) if rule_method == method else None
                if match and (user or public):
                    return handler(self, user, match, query)
            if user is None:
                return self.failure(401, 'token missing or expired')
            if method == 'PUT' and path == '/be_ms_user/v02/user':
                sent = self.body() or {}
                user.update({k: sent[k] for k in PROFILE if k in sent})
                self.store.save()
                return self.reply(200, {'success': True, 'user': {k: user.get(k) for k in ('uuid',) + PROFILE}})
            if method == 'GET' and path == '/be_ms_horst/v1/horst/dashboard':
                return self.reply(200, dict(self.store.data['dashboard'], success=True))
        self.failure(404, 'no such endpoint')

    def do_GET(self):
        self.route('GET')

    def do_POST(self):
        self.route('POST')

    def do_PUT(self):
        self.route('PUT')

    def do_DELETE(self):
        self.route('DELETE')

    def log_message(self, fmt, *args):
        print('backend:', fmt % args, flush=True)


def main():
    parser = argparse.ArgumentParser()
    parser.add_argument('--port', type=int, default=8080)
    parser.add_argument('--state')
    args = parser.parse_args()
    Handler.store = Store(args.state)
    Handler.rules = load_routes()
    ThreadingHTTPServer(('127.0.0.1', args.port), Handler).serve_forever()


if __name__ == '__main__':
    main()
