"""Stand-in for the event search of the story service (be_ms_stories v1.1/stories with type=Event) and
the story of each event (story_detail with an event's id), computed from data_events.json.

Each event recurs on its weekdays (1 = Monday ... 7 = Sunday) at its times ("HH:MM-HH:MM", local time
of this machine), in its months if given. A search answers the events that take place on the asked
day (af[]=sKey:opentime,sValues:dd.MM.yyyy) in the asked categories (af[]=sKey:category,sValues:a;b),
each with its opening times from that day on for openingTimes2ReturnInDays days, at most rlim; the
facets count the events of each category that take place from that day (today without a day) within
those days. Requests for other story types and other story ids go on to the next route of the same
path (the search and story modules).
"""
import datetime, time

DEFAULT_DAYS = 30


def pass_on(h, user, query, method, path, own):
    """Hands the request to the next route after this module's that matches the same path."""
    seen = False
    for rule_method, pattern, handler, public in h.rules:
        if handler is own:
            seen = True
            continue
        match = pattern.match(path) if seen and rule_method == method else None
        if match and (user or public):
            return handler(h, user, match, query)
    h.failure(404, 'no such endpoint')


def filters(query):
    """{'category': [...], 'opentime': 'dd.MM.yyyy'} from the af[] parameters sKey:KEY,sValues:V1;V2."""
    found = {}
    for value in query.get('af[]', []):
        parts = dict(p.split(':', 1) for p in value.split(',', 1) if ':' in p)
        if 'sKey' in parts:
            found[parts['sKey']] = parts.get('sValues', '')
    return found


def occurrences(event, day):
    """The (start, end) datetimes of the event on that date, local time."""
    if day.isoweekday() not in event['weekdays'] or day.month not in event.get('months', range(1, 13)):
        return []
    result = []
    for span in event['times']:
        start, end = [datetime.datetime.combine(day, datetime.datetime.strptime(t, '%H:%M').time()) for t in span.split('-')]
        result.append((start.astimezone(), end.astimezone()))
    return result


def opening_times(event, first_day, days):
    return [{'start': s.isoformat(timespec='seconds'), 'end': e.isoformat(timespec='seconds')}
            for n in range(days) for s, e in occurrences(event, first_day + datetime.timedelta(days=n))]


def story_of(event, first_day, days):
    category = {'title': event['category'], 'visible': True}
    return {'id': event['id'], 'type': 'Event', 'title': event['title'], 'subTitle': event['subTitle'],
            'city': event['city'], 'latitude': event['latitude'], 'longitude': event['longitude'],
            'imgUrl': event['imgUrl'], 'description': event['text'], 'categories': [category],
            'mainCategories': [category], 'openingTimes': opening_times(event, first_day, days)}


def search_events(h, user, match, query):
    if (query.get('type') or [''])[0] != 'Event':
        return pass_on(h, user, query, 'GET', match.group(0), search_events)
    asked = filters(query)
    try:
        day = datetime.datetime.strptime(asked['opentime'], '%d.%m.%Y').date() if 'opentime' in asked else None
        days = int((query.get('openingTimes2ReturnInDays') or [DEFAULT_DAYS])[0])
        limit = int((query.get('rlim') or ['800'])[0])
    except ValueError:
        return h.failure(400, 'bad date or number')
    categories = [c for c in asked.get('category', '').split(';') if c]
    first_day = day or datetime.date.today()
    events = [e for e in h.store.data['events'] if not categories or e['category'] in categories]
    facets = {}
    for event in events:
        if opening_times(event, first_day, days):
            facets[event['category']] = facets.get(event['category'], 0) + 1
    on_day = [e for e in events if day is None or occurrences(e, day)]
    stories = [story_of(e, first_day, days) for e in on_day][:limit]
    h.reply(200, {'success': True, 'returnCode': '0', 'responseTime': int(time.time() * 1000),
                  'result': {'stories': stories,
                             'facets': [{'name': n, 'count': c} for n, c in sorted(facets.items())]}})


def event_story(h, user, match, query):
    story_id = match.group(1) or (query.get('id') or [''])[0]
    event = next((e for e in h.store.data['events'] if e['id'] == story_id), None)
    if event is None:
        return pass_on(h, user, query, 'GET', match.group(0), event_story)
    story = story_of(event, datetime.date.today(), DEFAULT_DAYS)
    header = {'title': event['title'], 'image': event['imgUrl']}
    story['cards'] = [
        {'type': 'storyHeader', 'cJson': {'type': 'storyHeader', 'uuid': event['id'] + '-header', 'storyHeader': header}},
        {'type': 'storyTitle', 'cJson': {'type': 'storyTitle', 'uuid': event['id'] + '-title', 'storyTitle': {'value': event['title']}}},
        {'type': 'storySubtitle', 'cJson': {'type': 'storySubtitle', 'uuid': event['id'] + '-subtitle', 'storySubtitle': {'value': event['subTitle']}}},
        {'type': 'storyText', 'cJson': {'type': 'storyText', 'uuid': event['id'] + '-text', 'storyText': {'value': event['text']}}},
    ]
    h.reply(200, {'success': True, 'returnCode': '0', 'responseTime': int(time.time() * 1000), 'story': story})


ROUTES = [
    ('GET', r'/be_ms_stories/v1\.1/stories', search_events),
    ('GET', r'/be_ms_stories/v1/story_detail(?:/([^/]+))?', event_story),
]
