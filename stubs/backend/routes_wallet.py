"""Wallet endpoints of the backend stand-in (be_ms_identity): each user's purchase card.

A user's card is issued on first request from data_wallet.json's "ticketcard" (its services,
valid from today for their number of days, and its public-transport entries), with its own card
id and its own RSA key pair: the public key (Base64 X.509) goes out with the card, the app
encrypts the card's barcode with it; the private key stays in the state ("privateKey": n and d).
"""
import base64, secrets, time, uuid

DAY = 86400


def _probable_prime(bits):
    small = [p for p in range(3, 2000, 2) if all(p % q for q in range(3, int(p ** 0.5) + 1, 2))]
    while True:
        n = secrets.randbits(bits) | (3 << (bits - 2)) | 1
        if any(n % p == 0 for p in small):
            continue
        d, s = n - 1, 0
        while d % 2 == 0:
            d, s = d // 2, s + 1
        for _ in range(24):
            x = pow(secrets.randbelow(n - 3) + 2, d, n)
            if x in (1, n - 1):
                continue
            for _ in range(s - 1):
                x = pow(x, 2, n)
                if x == n - 1:
                    break
            else:
                break
        else:
            return n


def _der(tag, content):
    n = len(content)
    length = bytes([n]) if n < 128 else bytes([0x80 | ((n.bit_length() + 7) // 8)]) + n.to_bytes((n.bit_length() + 7) // 8, 'big')
    return bytes([tag]) + length + content


def _der_int(v):
    return _der(0x02, v.to_bytes(v.bit_length() // 8 + 1, 'big'))


def new_key_pair(bits=2048):
    """(Base64 X.509 SubjectPublicKeyInfo of the public key, {'n', 'd'} of the private key)."""
    e = 65537
    while True:
        p, q = _probable_prime(bits // 2), _probable_prime(bits // 2)
        phi = (p - 1) * (q - 1)
        if p != q and phi % e:
            break
    n = p * q
    rsa_oid = _der(0x30, bytes.fromhex('06092a864886f70d0101010500'))
    spki = _der(0x30, rsa_oid + _der(0x03, b'\x00' + _der(0x30, _der_int(n) + _der_int(e))))
    return base64.b64encode(spki).decode(), {'n': str(n), 'd': str(pow(e, -1, phi))}


def new_service(template, now=None):
    """A service of a card from a data template: its own id, valid from today for validDays days."""
    start = int(now or time.time()) // DAY * DAY
    service = {k: v for k, v in template.items() if k not in ('validDays', 'code')}
    service['cardId'] = str(uuid.uuid4())
    service['validFrom'] = start
    service['validTo'] = start + template.get('validDays', 1) * DAY - 1
    return service


def card_of(h, uid):
    """The user's card, issued (and stored) on first use."""
    cards = h.store.state.setdefault('wallet', {})
    if uid not in cards:
        template = h.store.data['ticketcard']
        public_key, private_key = new_key_pair()
        cards[uid] = {'cardId': str(uuid.uuid4()), 'describeText': template['describeText'],
                      'publicKey': public_key, 'privateKey': private_key,
                      'services': [new_service(s) for s in template['services']],
                      'publicTransport': [dict(t) for t in template['publicTransport']]}
        h.store.save()
    return cards[uid]


def card_reply(card):
    """The card as the app reads it (PurchaseCard); the private key stays here."""
    return {k: v for k, v in card.items() if k != 'privateKey'}


def known(h, uid):
    if uid not in h.store.state['users']:
        h.failure(404, 'unknown user')
        return False
    return True


def get_card(h, user, match, query):
    uid, owner = match.group(1), match.group(2)
    if uid != owner:
        return h.failure(403, 'card of another user')
    if known(h, uid):
        h.reply(200, card_reply(card_of(h, uid)))


def remove_ticket(h, user, match, query):
    uid, card_id, ticket_id = match.groups()
    if not known(h, uid):
        return
    card = card_of(h, uid)
    if card['cardId'] != card_id:
        return h.failure(404, 'no such card')
    services = [s for s in card['services'] if s['cardId'] != ticket_id]
    if len(services) == len(card['services']):
        return h.failure(404, 'no such ticket')
    card['services'] = services
    h.store.save()
    h.reply(200, card_reply(card))


# The app's JSON requests carry the API key, not the user's web token: the user is the path's uid.
ROUTES = [
    ('GET', r'/be_ms_identity/v1/([^/]+)/([^/]+)/ticketcard', get_card, 'public'),
    ('PUT', r'/be_ms_identity/v1/([^/]+)/([^/]+)/([^/]+)/ticketcard', remove_ticket, 'public'),
]
