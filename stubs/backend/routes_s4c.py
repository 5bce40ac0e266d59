"""S4C mapping endpoint of the backend stand-in: the app's purchase sync posts each booking (story
uuid, title, booked timestamp) of a user; they are kept per user in the state, in arrival order."""
import time


def post_booking(h, user, match, query):
    uid = match.group(1)
    if uid not in h.store.state['users']:
        return h.failure(404, 'unknown user')
    sent = h.body() or {}
    if not sent.get('storyUuid'):
        return h.failure(400, 'storyUuid missing')
    booking = {'storyUuid': sent['storyUuid'], 'title': sent.get('title'),
               'bookedTimestamp': sent.get('bookedTimestamp'), 'received': int(time.time())}
    h.store.state.setdefault('s4cBookings', {}).setdefault(uid, []).append(booking)
    h.store.save()
    h.reply(200, {'success': True, 'bookings': len(h.store.state['s4cBookings'][uid])})


ROUTES = [
    ('POST', r'/be_ms_geioss4c_mapping/v1/s4c/bookingobject/([^/]+)', post_booking, 'public'),
]
