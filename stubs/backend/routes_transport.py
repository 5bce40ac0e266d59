"""Stand-in for the public-transport service (be_ms_publictransport v1/departures): the stations of
data_transport.json within radiusKm of the asked lat/long, nearest first, each with its next departures
from the current time (local time of this machine), computed from its lines' timetables (first and
last departure of the day, every N minutes). Every delayEveryNth departure of a line runs late by one
of delayMinutes. Shapes are those of PublicTransportResponseModel (Gson field names).
"""
import datetime, math, time


def distance_km(lat, lng, station):
    dx = math.radians(station['lng'] - lng) * math.cos(math.radians((station['lat'] + lat) / 2))
    return 6371 * math.hypot(dx, math.radians(station['lat'] - lat))


def minutes(hhmm):
    h, m = hhmm.split(':')
    return int(h) * 60 + int(m)


def departures_of(station, now, settings):
    """The next departures of all lines of the station, today and tomorrow, soonest first."""
    found = []
    now_minute = now.hour * 60 + now.minute
    for line in station['lines']:
        for day in (0, 1):
            for n, minute in enumerate(range(minutes(line['first']), minutes(line['last']) + 1, line['every'])):
                if day * 1440 + minute < now_minute:
                    continue
                delays = settings['delayMinutes']
                delay = delays[n % len(delays)] if n % settings['delayEveryNth'] == settings['delayEveryNth'] - 1 else 0
                found.append((day * 1440 + minute, {'line': line['line'], 'target': line['target'], 'name': station['name'],
                                                    'time': '%02d:%02d' % (minute // 60, minute % 60), 'delay': str(delay)}))
    found.sort(key=lambda f: f[0])
    return [d for _, d in found[:settings['departuresPerStation']]]


def departures(h, user, match, query):
    try:
        lat, lng = float(query['lat'][0]), float(query['long'][0])
    except (KeyError, ValueError):
        return h.failure(400, 'lat and long are required')
    settings = h.store.data['transportSettings']
    near = sorted(((distance_km(lat, lng, s), s) for s in h.store.data['transportStations']
                   if distance_km(lat, lng, s) <= settings['radiusKm']), key=lambda p: p[0])
    now = datetime.datetime.now()
    result = [{'stationName': s['name'], 'latitude': str(s['lat']), 'longitude': str(s['lng']),
               'departures': departures_of(s, now, settings)} for _, s in near[:settings['maxStations']]]
    h.reply(200, {'success': True, 'returnCode': '0', 'responseTime': int(time.time() * 1000), 'result': result})


ROUTES = [
    ('GET', r'/be_ms_publictransport/v1/departures', departures),
]
