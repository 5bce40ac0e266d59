"""Stand-in endpoints of the user service (be_ms_user): logins of registered guests.

The guests (e-mail, password, profile, their social-login ids: the Facebook account's id, the QR
code's text) are in data_user.json under "guests";
a guest who logs in becomes a user of the state (same uuid) with a new web token and their profile.
Wrong passwords, unknown e-mail addresses and unknown social ids are refused.
"""
PROFILE = ('salutation', 'firstName', 'lastName', 'email', 'street', 'zipCode', 'city', 'country',
           'customerExternalId')


def guest_login(h, guest):
    """Makes the guest a user of the state (kept across logins) and answers with a new token."""
    users = h.store.state['users']
    user = users.setdefault(guest['uuid'], {'uuid': guest['uuid']})
    user.update({k: guest[k] for k in PROFILE if k in guest})
    return h.reply(200, h.store.issue_token(user))


def login(h, user, match, query):
    sent = h.body() or {}
    email = (sent.get('email') or '').strip().lower()
    guest = next((g for g in h.store.data.get('guests', []) if g['email'].lower() == email), None)
    if guest is None or not email:
        return h.failure(404, 'unknown e-mail address')
    if guest.get('password') != sent.get('password'):
        return h.failure(401, 'wrong password')
    return guest_login(h, guest)


def login_social(h, user, match, query):
    sent = h.body() or {}
    kind, token = sent.get('loginType'), sent.get('token')
    if kind == 'FACEBOOK':
        # A Facebook access token stands for the account it was issued to (routes_facebook.py).
        token = h.store.state.get('facebookTokens', {}).get(token)
    guest = next((g for g in h.store.data.get('guests', [])
                  if token and g.get('social', {}).get(kind) == token), None)
    if guest is None:
        return h.failure(401, 'no guest with this %s login' % kind)
    return guest_login(h, guest)


ROUTES = [
    ('POST', r'/be_ms_user/v02/user/login_connect_guest_user', login, 'public'),
    ('POST', r'/be_ms_user/v02/user/login_connect_guest_user_social', login_social, 'public'),
]
