"""Stand-in endpoints of the story service (be_ms_stories) for the backend stand-in (server.py).

story_detail answers one story of data_stories.json by id (GET ?id=... or /story_detail/{id}), a 404
for an unknown id. virtual_top_story builds a virtual story from the posted query: the stories
whose categories, title or text match the query's categories and search words (and types), nearest
first to the posted latitude/longitude, at most maxLimit, each as a link card, with the extra cards
of data_stories.json's virtual_cards whose words match the query. Success answers carry returnCode
"0", the code the app reads as success.
"""
import copy, math, time


def ok(h, story):
    h.reply(200, {'success': True, 'returnCode': '0', 'responseTime': int(time.time() * 1000), 'story': story})


def story_detail(h, user, match, query):
    story_id = match.group(1) or (query.get('id') or [''])[0]
    accommodation = (query.get('accommodationId') or [''])[0]
    for story in h.store.data['stories']:
        if story['id'] == story_id or (accommodation and story.get('accommodationId') == accommodation):
            return ok(h, story)
    h.failure(404, 'story %s not found' % (story_id or accommodation))


def distance_km(story, lat, lon):
    try:
        la, lo = float(story['latitude']), float(story['longitude'])
    except (KeyError, TypeError, ValueError):
        return None
    dx = math.radians(lo - lon) * math.cos(math.radians((la + lat) / 2))
    return 6371 * math.hypot(dx, math.radians(la - lat))


def text_of(story):
    cards = ' '.join(str(c['cJson'].get(c['type'], '')) for c in story.get('cards', []))
    return ' '.join([story.get('title') or '', story.get('subTitle') or '', cards]).lower()


def virtual_top_story(h, user, match, query):
    q = h.body() or {}
    categories = [c.strip().lower() for c in (q.get('categories') or '').split(',') if c.strip()]
    words = [w.lower() for w in (q.get('searchText') or '').split() if len(w) > 2]
    types = [t.strip().lower() for t in (q.get('types') or '').split(',') if t.strip()]
    try:
        here = (float(q['latitude']), float(q['longitude']))
    except (KeyError, TypeError, ValueError):
        here = None
    found = []
    for story in h.store.data['stories']:
        if types and story.get('type', 'Poi').lower() not in types:
            continue
        cats = [c['title'].lower() for c in story.get('mainCategories', [])]
        text = text_of(story)
        if any(c in cats for c in categories) or any(w in text for w in words):
            km = distance_km(story, *here) if here else None
            radius = q.get('radius') or 0
            if km is not None and radius and km > radius:
                continue
            found.append((km if km is not None else 0, story))
    found.sort(key=lambda f: f[0])
    found = found[:q.get('maxLimit') or 10]
    title = q.get('title') or q.get('searchText') or ''
    cards = [{'type': 'storyHeader', 'cJson': {'type': 'storyHeader', 'uuid': 'virtual-header',
                                               'storyHeader': {'title': title, 'image': q.get('titleImg')}}},
             {'type': 'storyTitle', 'cJson': {'type': 'storyTitle', 'uuid': 'virtual-title', 'storyTitle': {'value': title}}}]
    if q.get('subTitle'):
        cards.append({'type': 'storySubtitle', 'cJson': {'type': 'storySubtitle', 'uuid': 'virtual-subtitle',
                                                         'storySubtitle': {'value': q['subTitle']}}})
    for km, story in found:
        subtitle = ('%.1f km' % km) if here else (story.get('subTitle') or story.get('city') or '')
        cards.append({'type': 'storyLink', 'cJson': {'type': 'storyLink', 'uuid': 'virtual-' + story['id'], 'storyLink': {
            'storyName': story['title'], 'storyId': story['id'], 'image': story.get('imgUrl'), 'subtitle': subtitle}}})
    asked = ' '.join(categories + words)
    for extra in h.store.data.get('virtual_cards', []):
        if not extra['match'] or any(m.lower() in asked for m in extra['match']):
            cards.append(copy.deepcopy(extra['card']))
    ok(h, {'id': 'virtual-' + '-'.join(categories + words)[:60], 'type': 'Virtual', 'title': title,
           'subTitle': q.get('subTitle'), 'latitude': q.get('latitude'), 'longitude': q.get('longitude'),
           'imgUrl': q.get('titleImg'), 'cards': cards})


ROUTES = [
    ('GET', r'/be_ms_stories/v1/story_detail(?:/([^/]+))?', story_detail),
    ('POST', r'/be_ms_stories/v1\.1/virtual_top_story', virtual_top_story),
]
