"""Stand-in endpoints of the diary sync and the quick ratings for the backend stand-in (server.py).

syncdiary keeps each user's diary in the state (state['diary'][uuid]: story id -> the uploaded
entry): an uploaded entry replaces the kept one when it is newer (lastModified), removals are kept
as removed entries so that other devices learn of them. The answer holds the user's entries changed
after the posted latestSync ("yyyy-MM-dd HH:mm:ss", UTC), each with its story's details from the
stories data. The number of entries of the last upload is kept as the user's lastDiaryUpload.
ratings/create stores a rating (state['ratings'][storyId]) with the user and answers the item's
average score and count. Ratings of data_diary.json's rating_defaults count as earlier ratings.
"""
import calendar, time

DETAILS = ('title', 'subTitle', 'type', 'description', 'latitude', 'longitude', 'imgUrl', 'mainCategories',
           'categories', 'openingTimes', 'recScore', 'recNum')


def now_ms():
    return int(time.time() * 1000)


def parse_utc(text):
    try:
        return calendar.timegm(time.strptime(text, '%Y-%m-%d %H:%M:%S')) * 1000
    except (TypeError, ValueError):
        return 0


def story_of(h, story_id):
    return next((s for s in h.store.data.get('stories', []) if s.get('id', '').lower() == (story_id or '').lower()), None)


def syncdiary(h, user, match, query):
    diary = h.store.state.setdefault('diary', {}).setdefault(user['uuid'], {})
    uploaded = h.body() or []
    for entry in uploaded:
        story_id = entry.get('storyId')
        if not story_id:
            continue
        kept = diary.get(story_id)
        if kept is None or entry.get('lastModified', 0) > kept['lastModified']:
            diary[story_id] = {'storyId': story_id, 'completed': bool(entry.get('completed')),
                               'removed': bool(entry.get('removed')), 'appointment': entry.get('appointment'),
                               'lastModified': entry.get('lastModified', 0), 'tenant': entry.get('tenant'),
                               'created': kept['created'] if kept else now_ms(), 'changed': now_ms()}
    user['lastDiaryUpload'] = len(uploaded)
    h.store.save()
    since = parse_utc((query.get('latestSync') or [''])[0])
    stories = []
    for kept in diary.values():
        if kept['changed'] <= since:
            continue
        story = story_of(h, kept['storyId']) or {}
        answer = {k: story[k] for k in DETAILS if k in story}
        answer.setdefault('type', 'Poi')
        answer.update({'id': kept['storyId'], 'appointment': kept['appointment'], 'completed': kept['completed'],
                       'removed': kept['removed'], 'created': kept['created'], 'lastModified': kept['lastModified']})
        stories.append(answer)
    h.reply(200, {'success': True, 'returnCode': '0', 'responseTime': now_ms(), 'result': {'stories': stories}})


def create_rating(h, user, match, query):
    sent = h.body() or {}
    try:
        score = float(sent.get('rating'))
    except (TypeError, ValueError):
        return h.failure(400, 'rating missing')
    story_id = match.group(1)
    ratings = h.store.state.setdefault('ratings', {}).setdefault(story_id, [])
    ratings.append({'user': user['uuid'], 'rating': score, 'comment': sent.get('comment'),
                    'itemType': sent.get('itemType'), 'userDate': sent.get('userDate')})
    h.store.save()
    scores = [r['rating'] for r in ratings] + h.store.data.get('rating_defaults', {}).get(story_id, [])
    h.reply(200, {'success': True, 'returnCode': '0', 'responseTime': now_ms(),
                  'result': {'itemId': story_id, 'rating': sum(scores) / len(scores), 'count': len(scores)}})


ROUTES = [
    ('POST', r'/be_ms_user/v02/syncdiary', syncdiary),
    ('POST', r'/ratings/v02/item/([^/]+)/create', create_rating),
]
