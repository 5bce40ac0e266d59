"""Stand-in for the snow report: the snow report story (be_ms_stories v1/snowreport, one mini table per
area of data_snow.json, its areaId in the context attributes) and the areas' reports (be_ms_weather
v1/snowreports?areaids=a,b), computed for the current date.

The snow depth on the mountain and in the valley runs linearly from one month's value to the next
month's across the month. Fresh snow falls on the days whose condition in the weather stand-in
(routes_weather.py, nearest weather place) is wet and below its snow temperature, freshSnowCmPerWetDay
each, counted over the last three days. In the season months, lifts and runs open in proportion to the
mountain depth between minCmToOpen and fullCmToOpen; outside them all are closed.
"""
import datetime, importlib.util, os, time

_spec = importlib.util.spec_from_file_location('weather_standin', os.path.join(os.path.dirname(os.path.abspath(__file__)), 'routes_weather.py'))
weather = importlib.util.module_from_spec(_spec)
_spec.loader.exec_module(weather)


def depth(by_month, day):
    """The depth on that date, between this month's value (1st) and the next month's."""
    days_in_month = ((day.replace(day=28) + datetime.timedelta(days=4)).replace(day=1) - day.replace(day=1)).days
    this, following = by_month[day.month - 1], by_month[day.month % 12]
    return int(round(this + (following - this) * (day.day - 1) / float(days_in_month)))


def fresh_snow(h, area, today, settings):
    place = weather.nearest_place(h.store.data['weatherPlaces'], area['lat'], area['lng'])
    conditions = h.store.data['weatherConditions']
    cm = 0
    for back in range(3):
        start = time.mktime((today - datetime.timedelta(days=back)).timetuple())
        kind = weather.condition_of_day(conditions, place, start)
        if 'belowZeroPicto' in kind and weather.temperature(place, kind, start, 13) < conditions['snowBelowC']:
            cm += settings['freshSnowCmPerWetDay']
    return cm


def report(h, area, today):
    settings = h.store.data['snowSettings']
    fresh = fresh_snow(h, area, today, settings)
    mountain = depth(area['mountainCmByMonth'], today) + fresh
    valley = depth(area['valleyCmByMonth'], today) + fresh // 2
    share = 0.0
    if today.month in settings['seasonMonths']:
        share = min(1.0, max(0.0, (mountain - settings['minCmToOpen']) / float(settings['fullCmToOpen'] - settings['minCmToOpen'])))
    rows = [('Stand', today.strftime('%d.%m.%Y')),
            ('Schneehöhe Berg (%d m)' % area['mountainM'], '%d cm' % mountain),
            ('Schneehöhe Tal (%d m)' % area['valleyM'], '%d cm' % valley),
            ('Neuschnee (3 Tage)', '%d cm' % fresh),
            ('Lifte geöffnet', '%d / %d' % (int(round(area['lifts'] * share)), area['lifts'])),
            ('Pisten geöffnet', '%d / %d km' % (int(round(area['runsKm'] * share)), area['runsKm']))]
    return {'headline': area['name'], 'contextAttributes': {'areaId': area['areaId']},
            'rows': [{'title': t, 'value': v} for t, v in rows]}


def snow_report_story(h, user, match, query):
    today = datetime.date.today()
    cards = [{'type': 'storyHeader', 'cJson': {'type': 'storyHeader', 'uuid': 'snow-header', 'storyHeader': {'title': 'Schneebericht'}}},
             {'type': 'storyTitle', 'cJson': {'type': 'storyTitle', 'uuid': 'snow-title', 'storyTitle': {'value': 'Schneebericht'}}},
             {'type': 'storySubtitle', 'cJson': {'type': 'storySubtitle', 'uuid': 'snow-subtitle',
                                                 'storySubtitle': {'value': 'Stand ' + today.strftime('%d.%m.%Y')}}}]
    for area in h.store.data['snowAreas']:
        table = {'headline': area['name'], 'contextAttributes': {'areaId': area['areaId']}, 'rows': []}
        cards.append({'type': 'storyMiniTable', 'cJson': {'type': 'storyMiniTable', 'uuid': 'snow-' + area['areaId'], 'storyMiniTable': table}})
    h.reply(200, {'success': True, 'returnCode': '0', 'responseTime': int(time.time() * 1000),
                  'story': {'id': 'snowreport', 'type': 'Virtual', 'title': 'Schneebericht', 'cards': cards}})


def snow_reports(h, user, match, query):
    asked = [a for a in (query.get('areaids') or [''])[0].split(',') if a]
    today = datetime.date.today()
    reports = [report(h, area, today) for area in h.store.data['snowAreas'] if area['areaId'] in asked]
    h.reply(200, {'success': True, 'returnCode': '0', 'responseTime': int(time.time() * 1000),
                  'result': {'snowReports': reports}})


ROUTES = [
    ('GET', r'/be_ms_stories/v1/snowreport', snow_report_story),
    ('GET', r'/be_ms_weather/v1/snowreports', snow_reports),
]
