"""Push-topic endpoints of the backend stand-in (be_ms_user): the topics of data_topics.json, each
with the user's subscription (the topic's default until the user sets it)."""


def _topics(h, uid):
    chosen = h.store.state.setdefault('topics', {}).get(uid, {})
    return [{'topicId': t['topicId'], 'topicName': t['topicName'],
             'subscribed': chosen.get(t['topicId'], t.get('subscribed', False))}
            for t in h.store.data['pushTopics']]


def get_topics(h, user, match, query):
    uid = match.group(1)
    if uid not in h.store.state['users']:
        return h.failure(404, 'unknown user')
    h.reply(200, _topics(h, uid))


def put_topic(h, user, match, query):
    uid = match.group(1)
    if uid not in h.store.state['users']:
        return h.failure(404, 'unknown user')
    sent = h.body() or {}
    if sent.get('topicId') not in {t['topicId'] for t in h.store.data['pushTopics']}:
        return h.failure(404, 'unknown topic')
    h.store.state['topics'].setdefault(uid, {})[sent['topicId']] = bool(sent.get('subscribed'))
    h.store.save()
    h.reply(200, _topics(h, uid))


ROUTES = [
    ('GET', r'/be_ms_user/v02/user/([^/]+)/topics', get_topics, 'public'),
    ('PUT', r'/be_ms_user/v02/user/([^/]+)/topics', put_topic, 'public'),
]
