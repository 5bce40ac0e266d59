"""Stand-in for Facebook's login dialog (the sign-in service the Facebook SDK opens in the browser).

GET /vX.Y/dialog/oauth shows a sign-in form; POST with the form's email and password checks the
Facebook account (data_user.json "facebookAccounts") and sends the browser on to the app's
redirect_uri with an access token, a signed request that names the account, and the SDK's state;
a wrong password shows the form again with a message. The issued tokens are kept in the state, so
that the social login (routes_user.py) finds the account of a token, as the real backend asks Facebook.
"""
import base64, hashlib, hmac, html, json, secrets, time
from urllib.parse import parse_qs, urlencode

FORM = ('<html><body><h1>Log in to Facebook</h1><p>%s</p><form method="post">'
        '<input name="email"><input name="password" type="password"><button>Log in</button>'
        '</form></body></html>')


def page(h, code, text, location=None):
    raw = text.encode()
    h.send_response(code)
    if location:
        h.send_header('Location', location)
    h.send_header('Content-Type', 'text/html; charset=utf-8')
    h.send_header('Content-Length', str(len(raw)))
    h.end_headers()
    h.wfile.write(raw)


def b64url(raw):
    return base64.urlsafe_b64encode(raw).rstrip(b'=').decode()


def dialog(h, user, match, query):
    return page(h, 200, FORM % '')


def sign_in(h, user, match, query):
    n = int(h.headers.get('Content-Length') or 0)
    form = {k: v[0] for k, v in parse_qs(h.rfile.read(n).decode()).items()}
    email = form.get('email', '').strip().lower()
    account = next((a for a in h.store.data.get('facebookAccounts', [])
                    if a['email'] == email and a['password'] == form.get('password')), None)
    if account is None:
        return page(h, 200, FORM % html.escape('Wrong e-mail address or password.'))
    token = secrets.token_hex(24)
    h.store.state.setdefault('facebookTokens', {})[token] = account['id']
    h.store.save()
    payload = b64url(json.dumps({'algorithm': 'HMAC-SHA256', 'issued_at': int(time.time()),
                                 'user_id': account['id']}).encode())
    app_secret = h.store.data['facebookAppSecret'].encode()
    signature = b64url(hmac.new(app_secret, payload.encode(), hashlib.sha256).digest())
    answer = {'access_token': token, 'expires_in': 5183944, 'signed_request': signature + '.' + payload,
              'graph_domain': 'facebook', 'granted_scopes': query.get('scope', [''])[0], 'denied_scopes': '',
              'state': query.get('state', [''])[0]}
    return page(h, 302, '', query['redirect_uri'][0] + '#' + urlencode(answer))


ROUTES = [
    ('GET', r'/v\d+\.\d+/dialog/oauth', dialog, 'public'),
    ('POST', r'/v\d+\.\d+/dialog/oauth', sign_in, 'public'),
]
