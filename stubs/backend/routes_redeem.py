"""Redeem endpoints of the backend stand-in (be_ms_identity): redeeming a code adds the services of
data_redeem.json's code to the user's purchase card (routes_wallet.py) once; restoring purchases by
e-mail looks the address up among the orders and records in the state the mail with their codes."""
import importlib.util, os, time

_spec = importlib.util.spec_from_file_location('wallet_cards', os.path.join(os.path.dirname(__file__), 'routes_wallet.py'))
wallet = importlib.util.module_from_spec(_spec)
_spec.loader.exec_module(wallet)


def redeem_code(h, user, match, query):
    uid, code = match.group(1), match.group(2).strip().upper()
    if not wallet.known(h, uid):
        return
    services = h.store.data['redeemCodes'].get(code)
    if services is None:
        return h.failure(404, 'unknown redeem code')
    card = wallet.card_of(h, uid)
    redeemed = card.setdefault('redeemedCodes', [])
    if code not in redeemed:
        redeemed.append(code)
        card['services'].extend(wallet.new_service(s) for s in services)
        h.store.save()
    h.reply(200, wallet.card_reply(card))


def restore_purchases(h, user, match, query):
    uid, email = match.group(1), match.group(2).strip().lower()
    if not wallet.known(h, uid):
        return
    codes = h.store.data['redeemOrders'].get(email)
    if not codes:
        return h.failure(404, 'no purchases for this e-mail address')
    h.store.state.setdefault('sentMails', []).append({'to': email, 'user': uid, 'codes': codes, 'time': int(time.time())})
    h.store.save()
    h.reply(200, {'success': True})


ROUTES = [
    ('GET', r'/be_ms_identity/v1/([^/]+)/redeemcode/([^/]+)', redeem_code, 'public'),
    ('POST', r'/be_ms_identity/v1/([^/]+)/restorepurchases/([^/]+)', restore_purchases, 'public'),
]
