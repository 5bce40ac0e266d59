"""Stand-in endpoints of the communication service (be_ms_communication): the chat between a guest
and the destination (DMO) or other users.

Messages are kept in the state ("messages"); data_chat.json seeds it ("messages": earlier messages of
the registered guests). The server stamps creation and change dates (milliseconds) when it stores a
message. A sync returns the messages of the asked user (sender or recipient) changed since the given
UTC time. The destination's staff answer a guest through POST .../msg/answer (the DMO side).
"""
import calendar, time, uuid

FIELDS = ('messageUuid', 'message', 'senderUuid', 'recipientUuid', 'dmoCommunication', 'orderNr',
          'externUserName', 'externUserImage', 'deviceOS', 'readByRecipient', 'removed')


def messages(h):
    if 'messages' not in h.store.state:
        h.store.state['messages'] = [dict(m) for m in h.store.data.get('messages', [])]
    return h.store.state['messages']


def store(h, sent):
    now = int(time.time() * 1000)
    message = {k: sent[k] for k in FIELDS if sent.get(k) is not None}
    message.setdefault('messageUuid', str(uuid.uuid4()))
    message['creationDate'] = message['changeDate'] = now
    messages(h).append(message)
    h.store.save()
    return message


def own(h, user, match):
    return user is not None and user['uuid'] == match.group(1)


def receive(h, user, match, query):
    if not own(h, user, match):
        return h.failure(403, 'not your communication')
    since = (query.get('since') or ['1900-01-01 00:00:00'])[0]
    since_ms = calendar.timegm(time.strptime(since, '%Y-%m-%d %H:%M:%S')) * 1000
    found = [m for m in messages(h) if user['uuid'] in (m.get('senderUuid'), m.get('recipientUuid'))
             and m['changeDate'] >= since_ms]
    return h.reply(200, {'success': True, 'messages': found})


def send_dmo(h, user, match, query):
    if not own(h, user, match):
        return h.failure(403, 'not your communication')
    sent = h.body() or {}
    if not (sent.get('message') or '').strip():
        return h.failure(400, 'empty message')
    sent['senderUuid'] = user['uuid']
    return h.reply(200, {'success': True, 'message': store(h, sent)})


def answer(h, user, match, query):
    """The destination's answer to the guest match.group(1)."""
    sent = h.body() or {}
    if match.group(1) not in h.store.state['users'] or not (sent.get('message') or '').strip():
        return h.failure(400, 'unknown guest or empty message')
    message = store(h, {'message': sent['message'], 'recipientUuid': match.group(1), 'dmoCommunication': True})
    return h.reply(200, {'success': True, 'message': message})


ROUTES = [
    ('GET', r'/be_ms_communication/v1/communication/([^/]+)/msg/receive', receive),
    ('POST', r'/be_ms_communication/v1/communication/([^/]+)/msg/dmo', send_dmo),
    ('POST', r'/be_ms_communication/v1/communication/([^/]+)/msg/answer', answer, 'public'),
]
