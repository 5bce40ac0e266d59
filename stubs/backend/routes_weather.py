"""Stand-in for the weather service (be_ms_weather, weather forecast): the forecast for the asked
place and the current time, computed from data_weather.json.

The nearest place of `weatherPlaces` to the asked lat/long gives the city name and its climate (mean
temperature of each month, the swing between night and day). The day's condition follows the
`weatherConditions.cycle` by day of year and the place's seed; the hour's temperature is the month's mean
plus the condition's offset plus a day curve (coldest at 3 h, warmest at 15 h). Today runs from the
current hour in steps of resToday, the next six days from 0 h in steps of resNextDays; imperial=true
answers in Fahrenheit. Shapes are those of WeatherResponseModel (Gson field names).
"""
import math, time

WEATHER_DAYS = 7


def nearest_place(places, lat, lng):
    def distance(p):
        dlat = p['lat'] - lat
        dlng = (p['lng'] - lng) * math.cos(math.radians(lat))
        return dlat * dlat + dlng * dlng
    return min(places, key=distance)


def condition_of_day(conditions, place, day_start):
    cycle = conditions['cycle']
    ordinal = time.localtime(day_start).tm_yday
    name = cycle[(ordinal + place['seed']) % len(cycle)]
    return conditions['kinds'][name]


def temperature(place, kind, day_start, hour):
    month = time.localtime(day_start).tm_mon - 1
    swing = place['dailySwingC'] * kind['swingFactor']
    curve = -math.cos(2 * math.pi * ((hour - 3) % 24) / 24.0)
    return place['monthlyMeanC'][month] + kind['offsetC'] + swing / 2.0 * curve


def picto(conditions, kind, hour, temp_c):
    if temp_c < conditions['snowBelowC'] and 'belowZeroPicto' in kind:
        return kind['belowZeroPicto']
    first, last = conditions['daylightHours']
    return kind['dayPicto'] if first <= hour < last else kind['nightPicto']


def resolution(query, key):
    raw = (query.get(key) or ['1h'])[0].rstrip('h')
    return max(1, int(raw)) if raw.isdigit() else 1


def get_weather(h, user, match, query):
    try:
        lat, lng = float(query['lat'][0]), float(query['long'][0])
    except (KeyError, ValueError):
        return h.failure(400, 'lat and long are required')
    imperial = (query.get('imperial') or ['false'])[0] == 'true'
    res_today, res_next = resolution(query, 'resToday'), resolution(query, 'resNextDays')
    places, conditions = h.store.data['weatherPlaces'], h.store.data['weatherConditions']
    place = nearest_place(places, lat, lng)

    def unit(temp_c):
        return int(round(temp_c * 9 / 5.0 + 32 if imperial else temp_c))

    now = time.localtime()
    midnight = time.mktime((now.tm_year, now.tm_mon, now.tm_mday, 0, 0, 0, 0, 0, -1))
    days = []
    for offset in range(WEATHER_DAYS):
        # mktime normalises the day overflow and keeps local midnight across daylight-saving changes
        day_start = time.mktime((now.tm_year, now.tm_mon, now.tm_mday + offset, 0, 0, 0, 0, 0, -1))
        kind = condition_of_day(conditions, place, day_start)
        temps = [temperature(place, kind, day_start, hour) for hour in range(24)]
        first_hour, step = (now.tm_hour, res_today) if offset == 0 else (0, res_next)
        hours = [{'hour': hour, 'temp': unit(temps[hour]), 'picto': picto(conditions, kind, hour, temps[hour])}
                 for hour in range(first_hour, 24, step)]
        noon = temps[13]
        days.append({'date': int(day_start * 1000), 'nextHours': hours,
                     'picto': picto(conditions, kind, 13, noon), 'temp': unit(noon),
                     'minTemp': unit(min(temps)), 'maxTemp': unit(max(temps)),
                     'precipitationProbability': '%d%%' % kind['precipitation']})
    current = days[0]['nextHours'][0]
    weather = {'picto': current['picto'], 'temp': current['temp'], 'tempUnit': 'F' if imperial else 'C',
               'nearestCity': {'name': place['name']}, 'nextDays': days}
    description = '%s: %d °%s' % (place['name'], current['temp'], weather['tempUnit'])
    h.reply(200, {'success': True, 'responseTime': int(time.time() * 1000), 'weather': weather,
                  'description': description})


ROUTES = [
    ('GET', r'/be_ms_weather/v1/weather', get_weather),
]
