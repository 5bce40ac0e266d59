"""Stand-in endpoints of the story search (be_ms_stories) for the backend stand-in (server.py).

All answers are computed from the stories of data_stories.json and the search data of
data_search.json:
- GET /be_ms_stories/v1.1/stories: the stories matching every filter of the query (c = a main
  category, af[] = "sKey:K,sValues:V" or "sKey:K,min:A,max:B" on a story attribute, the value "Alle"
  meaning any, excludedTypes = story types to leave out), within rad km of lat/long, nearest first,
  at most rlim (rlim=0: none). With them the facet counts of their main categories and the dynamic
  filters (search_filters) that make sense for the stories of the category and place: their items
  are the values these stories have (sub-categories, towns, price steps).
- GET /be_ms_stories/v1/categories: the categories of the search (search_categories).
- GET /be_ms_stories/v1/facets?c=CATEGORY: the sub-categories of the stories of that category, most
  stories first, each with the image of one of its stories.
- GET /be_ms_stories/v1/ta?s=TEXT&g=true&glim=N: the stories whose title, subtitle or town holds the
  text, grouped by their first main category (at most glim a group), titles starting with the text
  first.
A story's attribute K is the story's own field K, else search_story_attributes[id][K]; its town
("city") falls back to the nearest of search_places within 6 km.
"""
import math, time

MINI = ('id', 'type', 'title', 'subTitle', 'latitude', 'longitude', 'imgUrl', 'mainCategories', 'city',
        'address', 'phone', 'classification', 'identityParticipant', 'identityIssuer', 'dominantColor',
        'bookingUrl')


def ok(h, **body):
    h.reply(200, dict(body, success=True, returnCode='0', responseTime=int(time.time() * 1000)))


def arg(query, key, default=None):
    return (query.get(key) or [default])[0]


def km_between(lat1, lon1, lat2, lon2):
    dx = math.radians(lon2 - lon1) * math.cos(math.radians((lat1 + lat2) / 2))
    return 6371 * math.hypot(dx, math.radians(lat2 - lat1))


def position(story):
    try:
        return float(story['latitude']), float(story['longitude'])
    except (KeyError, TypeError, ValueError):
        return None


def categories_of(story):
    return [c.get('title') or '' for c in story.get('mainCategories') or []]


def attribute(h, story, key):
    if key == 'category':
        return categories_of(story)
    value = story.get(key)
    if value is None:
        value = h.store.data.get('search_story_attributes', {}).get(story['id'], {}).get(key)
    if value is None and key == 'city' and position(story):
        lat, lon = position(story)
        near = [(km_between(lat, lon, p['lat'], p['lon']), p['name']) for p in h.store.data.get('search_places', [])]
        near = [n for n in near if n[0] <= 6]
        value = min(near)[1] if near else None
    return value


def parse_af(value):
    """'sKey:price,min:0,max:10' -> {'sKey': 'price', 'min': '0', 'max': '10'}"""
    parts = {}
    for part in value.split(','):
        key, _, val = part.partition(':')
        parts[key.strip()] = val.strip()
    return parts


def matches_af(h, story, af):
    key = af.get('sKey')
    value = attribute(h, story, key)
    if 'sValues' in af:
        wanted = af['sValues']
        if wanted.lower() == 'alle':
            return True
        values = value if isinstance(value, list) else [value]
        return any(v is not None and str(v).lower() == wanted.lower() for v in values)
    try:
        number = float(value)
        return float(af.get('min') or '-inf') <= number <= float(af.get('max') or 'inf')
    except (TypeError, ValueError):
        return False


def search(h, query, with_af=True):
    """The stories matching the query, nearest first when a place is given, as (km, story)."""
    wanted_categories = [c.lower() for c in query.get('c', [])]
    excluded = [t.lower() for t in (arg(query, 'excludedTypes') or '').split(':') if t]
    afs = [parse_af(v) for v in query.get('af[]', [])] if with_af else []
    try:
        here = float(arg(query, 'lat')), float(arg(query, 'long'))
    except (TypeError, ValueError):
        here = None
    radius = float(arg(query, 'rad') or 0)
    found = []
    for story in h.store.data.get('stories', []):
        if (story.get('type') or 'Poi').lower() in excluded:
            continue
        cats = [c.lower() for c in categories_of(story)]
        if any(c not in cats for c in wanted_categories):
            continue
        if not all(matches_af(h, story, af) for af in afs):
            continue
        km = km_between(here[0], here[1], *position(story)) if here and position(story) else 0
        if here and radius > 0 and km > radius:
            continue
        found.append((km, story))
    found.sort(key=lambda f: f[0])
    return found


def dynamic_filters(h, query, stories):
    """The filters of search_filters with the values the given stories have (at least two choices)."""
    hidden = [c.lower() for c in h.store.data.get('search_hidden_categories', []) + query.get('c', [])]
    filters = []
    for spec in h.store.data.get('search_filters', []):
        values = []
        for story in stories:
            value = attribute(h, story, spec['sKey'])
            for v in (value if isinstance(value, list) else [value]):
                if v is not None and v not in values and str(v).lower() not in hidden:
                    values.append(v)
        if spec['type'] == 'rangeSlider':
            gap = int(float(spec.get('rangeGap') or 1))
            numbers = [float(v) for v in values if isinstance(v, (int, float))]
            if not numbers or max(numbers) <= 0:
                continue
            top = int(math.ceil(max(numbers) / gap)) * gap
            items = [str(n) for n in range(gap, top + 1, gap)]
        else:
            items = sorted(str(v) for v in values)
        if len(items) < 2:
            continue
        filters.append({'name': spec['name'], 'sKey': spec['sKey'], 'type': spec['type'], 'unit': spec.get('unit'),
                        'rangeGap': spec.get('rangeGap'), 'items': items})
    return filters


def stories(h, user, match, query):
    found = search(h, query)
    limit = int(arg(query, 'rlim') or 1000)
    shown = [{k: s[k] for k in MINI if k in s} for km, s in found[:limit]]
    counts = {}
    for km, story in found:
        for title in categories_of(story):
            counts[title] = counts.get(title, 0) + 1
    facets = [{'name': name, 'count': n} for name, n in sorted(counts.items(), key=lambda c: (-c[1], c[0]))]
    base = [s for km, s in search(h, query, with_af=False)]
    result = {'rad': int(float(arg(query, 'rad') or 0)) or None, 'stories': shown, 'mainCategoryFacets': facets,
              'dynamicFilters': dynamic_filters(h, query, base)}
    ok(h, result=result)


def categories(h, user, match, query):
    ok(h, categories=h.store.data.get('search_categories', []))


def facets(h, user, match, query):
    category = (arg(query, 'c') or '').lower()
    hidden = [c.lower() for c in h.store.data.get('search_hidden_categories', [])] + [category]
    groups = {}
    for story in h.store.data.get('stories', []):
        cats = categories_of(story)
        if category not in [c.lower() for c in cats]:
            continue
        for title in cats:
            if title.lower() not in hidden:
                groups.setdefault(title, []).append(story)
    ordered = sorted(groups.items(), key=lambda g: (-len(g[1]), g[0]))
    ok(h, result=[{'name': name, 'img': next((s['imgUrl'] for s in group if s.get('imgUrl')), None)}
                  for name, group in ordered])


def type_ahead(h, user, match, query):
    text = (arg(query, 's') or '').strip().lower()
    per_group = int(arg(query, 'glim') or 30)
    groups = {}
    if text:
        hits = []
        for story in h.store.data.get('stories', []):
            fields = [story.get('title') or '', story.get('subTitle') or '', attribute(h, story, 'city') or '']
            if any(text in f.lower() for f in fields):
                hits.append(story)
        hits.sort(key=lambda s: (not (s.get('title') or '').lower().startswith(text), s.get('title') or ''))
        for story in hits:
            visible = [c['title'] for c in story.get('mainCategories') or [] if c.get('visible')]
            group = groups.setdefault(visible[0] if visible else story.get('type') or 'Poi', [])
            if len(group) < per_group:
                lat, lon = position(story) or (0, 0)
                group.append({'id': story['id'], 'title': story.get('title'), 'latitude': lat, 'longitude': lon,
                              'subTitle': story.get('subTitle') or attribute(h, story, 'city')})
    ok(h, query=arg(query, 's') or '', taResults=[{'category': name, 'taResults': items} for name, items in groups.items()])


ROUTES = [
    ('GET', r'/be_ms_stories/v1\.1/stories', stories),
    ('GET', r'/be_ms_stories/v1/categories', categories),
    ('GET', r'/be_ms_stories/v1/facets', facets),
    ('GET', r'/be_ms_stories/v1/ta', type_ahead),
]
