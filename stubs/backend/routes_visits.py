"""Stand-in endpoint of the visit service (be_ms_visit): the registration form of a guest's next visit.

The visits are in data_visits.json ("visits", each with the guest's uuid, the accommodation's uuid and
the stays of the main person and the accompanists, dates in UTC). The next visit is the guest's visit
with the earliest arrival among those whose departure is not past; a guest without one gets a form
without result.
"""
import calendar, time


def stamp(day):
    return calendar.timegm(time.strptime(day, '%Y-%m-%d'))


def next_visit(h, user, match, query):
    today = time.time() - 86400
    visits = sorted((v for v in h.store.data.get('visits', [])
                     if v['guestUuid'] == user['uuid'] and stamp(v['mainPersonStay']['dod']) >= today),
                    key=lambda v: stamp(v['mainPersonStay']['doa']))
    if not visits:
        return h.reply(200, {'success': True, 'result': None})
    visit = visits[0]
    stays = [visit['mainPersonStay']] + visit.get('accompanists', [])
    for number, stay in enumerate(stays):
        stay.update(ordernumber=number, accommodationUuid=visit['accommodation']['uuid'], visitId=visit['visitId'])
    form = {k: visit[k] for k in ('registrationFormNumber', 'travelPurpose', 'status', 'visitId', 'accommodation',
                                  'mainPersonStay', 'accompanists')}
    form.update(firstarrival=min(s['doa'] for s in stays), lastdeparture=max(s['dod'] for s in stays))
    return h.reply(200, {'success': True, 'result': form})


ROUTES = [
    ('GET', r'/be_ms_visit/v02/connect-guest/visits/next', next_visit),
]
