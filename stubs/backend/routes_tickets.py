"""Stand-in for the server of the vendored ticket library (de.rendavia, TicketManagerLibrary), under
its own path prefix /index.php/mobileService/ (Backend.getBasePath()). It checks each request as the
library sends it (X-Client-Id, X-Api-Key and X-Signature: the uppercase hex HmacSHA512 of the body
under the client's secret, HashUtils), serves the tickets of the purchase-card entries that the app
asks for (data_tickets.json, validity counted from when the server first issued the ticket), encoded
as TicketSyncRequest reads them (gzip, then AES/CBC under the secret padded as PayloadCodec.getAesKey
does, IV first, Base64), with meta and template signed like requests. It keeps the display logs
(.../log) and lets an operator drop a ticket (DELETE .../tickets/{id}); a dropped ticket is no
longer served, so the app removes it at its next sync.
"""
import base64, gzip, hashlib, hmac, json, os, struct, subprocess, time, zlib

PREFIX = '/index.php/mobileService'


def server(h):
    return h.store.data['ticket_server']


def tickets_state(h):
    return h.store.state.setdefault('ticket_server', {'issued': {}, 'dropped': [], 'logs': []})


def signature(text, secret):
    return hmac.new(secret.encode(), text.encode(), hashlib.sha512).hexdigest().upper()


def client_of(h, raw):
    """The client entry when id, API key and body signature match, else None."""
    client = server(h)['clients'].get(h.headers.get('X-Client-Id') or '')
    if not client or h.headers.get('X-Api-Key') != client['api_key']:
        return None
    if not hmac.compare_digest(h.headers.get('X-Signature') or '', signature(raw, client['secret'])):
        return None
    return client


def signed_body(h):
    n = int(h.headers.get('Content-Length') or 0)
    raw = h.rfile.read(n).decode('utf-8') if n else ''
    return client_of(h, raw), (json.loads(raw) if raw else {})


def aes_key(secret):
    key = secret.encode()
    size = 16 if len(key) <= 16 else 24 if len(key) <= 24 else 32
    return key[:size].ljust(size, b'\0')


def encode_payload(data, secret):
    key, iv = aes_key(secret), os.urandom(16)
    packed = gzip.compress(json.dumps(data).encode('utf-8'))
    cipher = subprocess.run(['openssl', 'enc', '-aes-%d-cbc' % (len(key) * 8), '-K', key.hex(), '-iv', iv.hex()],
                            input=packed, capture_output=True, check=True).stdout
    return base64.b64encode(iv + cipher).decode()


def png(width, height, rgb):
    """A plain placeholder image: one solid colour."""
    row = b'\0' + bytes(rgb) * width
    chunk = lambda kind, body: struct.pack('>I', len(body)) + kind + body + struct.pack('>I', zlib.crc32(kind + body))
    return base64.b64encode(b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', width, height, 8, 2, 0, 0, 0))
                            + chunk(b'IDAT', zlib.compress(row * height)) + chunk(b'IEND', b'')).decode()


def issue(h, ticket_id, asked, secret):
    """The ticket as the library stores it: meta and template as signed JSON texts."""
    data = server(h)['tickets'][ticket_id]
    issued = tickets_state(h)['issued'].setdefault(ticket_id, int(time.time()))
    begin = issued + data['valid_from_minutes'] * 60
    end = begin + data['valid_minutes'] * 60
    fmt = lambda t: time.strftime('%d.%m.%Y %H:%M', time.localtime(t))
    meta = json.dumps({
        'ticket_id': ticket_id, 'title': data['title'], 'description': data['description'], 'anonymous': False,
        'customer_code': asked.get('alto_ticket_id'), 'vu_name': data['vu_name'], 'vu_role': 'issuer',
        'validity_begin': begin, 'validity_end': end, 'display_valid_end': end, 'display_ticket_template_end': end,
        'valid_datetime_string': 'gültig %s bis %s' % (fmt(begin), fmt(end)),
        'distribution_method': data['distribution_method'], 'purchase_datetime': issued})
    header = dict(data['header'], period=data['period_seconds'])
    keys = {c.get('key') for part in header.values() if isinstance(part, dict)
            for c in part.values() if isinstance(c, dict)}
    images = {name: png(*spec['size'], spec['color']) for name, spec in server(h)['images'].items() if name in keys}
    template = json.dumps({'ticket_id': ticket_id, 'design': {'header': header, 'images': images},
                           'config': {'period': {'duration': data['period_seconds']}}})
    return {'meta': meta, 'meta_signature': signature(meta, secret), 'template': template,
            'template_signature': signature(template, secret), 'certificate': '',
            'aztec_content': '%s;%s;%s;%d-%d' % (data['vendor'], ticket_id, asked.get('alto_ticket_id'), begin, end)}


def sync_tickets(h, user, match, query):
    client, body = signed_body(h)
    if client is None:
        return h.failure(401, 'unknown client or bad signature')
    state = tickets_state(h)
    served = {}
    for asked in body.get('tickets') or []:
        ticket_id = asked.get('internal_ticket_id')
        data = server(h)['tickets'].get(ticket_id)
        if data and ticket_id not in state['dropped'] and data['vendor'] == asked.get('vendor_id'):
            served[ticket_id] = issue(h, ticket_id, asked, client['secret'])
    h.store.save()
    h.reply(200, {'server_time': int(time.time() * 1000),
                  'payload': encode_payload({'tickets': served}, client['secret'])})


def post_logs(h, user, match, query):
    client, body = signed_body(h)
    if client is None:
        return h.failure(401, 'unknown client or bad signature')
    logs = body.get('logs') or []
    tickets_state(h)['logs'].extend(dict(log, received=int(time.time())) for log in logs)
    h.store.save()
    h.reply(200, {'success': True, 'count': len(logs)})


def list_logs(h, user, match, query):
    """The kept display logs, filtered by message code and ticket id when asked."""
    code, ticket = (query.get('code') or [None])[0], (query.get('ticket_id') or [None])[0]
    logs = [log for log in tickets_state(h)['logs'] if (not code or log.get('message_code') == code)
            and (not ticket or {'key': 'ticket_id', 'value': ticket} in log.get('params', []))]
    h.reply(200, {'logs': logs})


def drop_ticket(h, user, match, query):
    ticket_id = match.group(1)
    if ticket_id not in server(h)['tickets']:
        return h.failure(404, 'no such ticket')
    dropped = tickets_state(h)['dropped']
    if ticket_id not in dropped:
        dropped.append(ticket_id)
    h.store.save()
    h.reply(200, {'success': True, 'dropped': dropped})


ROUTES = [
    ('POST', PREFIX + '/tickets', sync_tickets, 'public'),
    ('DELETE', PREFIX + '/tickets/([^/]+)', drop_ticket, 'public'),
    ('POST', PREFIX + '/log', post_logs, 'public'),
    ('GET', PREFIX + '/log', list_logs, 'public'),
]
