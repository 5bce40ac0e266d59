#!/usr/bin/env bash
# The start command: the backend stand-in on this machine, then the app under Robolectric
# (com.callavel.android.host.AppDriver), which reads commands from standard input.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile < /dev/null
python3 stubs/backend/server.py --port 8080 --state target/backend-state.json < /dev/null > target/backend.log 2>&1 &
trap 'kill $!' EXIT
# The device's clock: libfaketime (Debian's faketime), when installed, takes its offset from target/device-clock,
# which the command `days N` moves on; the backend stand-in keeps the machine's clock.
clock=$(ls /usr/lib/*/faketime/libfaketime.so.1 2>/dev/null | head -1 || true)
if [ -n "$clock" ]; then
  echo +0d > target/device-clock
  export LD_PRELOAD=$clock FAKETIME_TIMESTAMP_FILE=$PWD/target/device-clock FAKETIME_CACHE_DURATION=1 FAKETIME_DONT_FAKE_MONOTONIC=1 NO_FAKE_STAT=1
fi
mvn -q -B exec:java -Drobolectric.usePreinstrumentedJars=false -Drobolectric.useRealDrawTraversals=true -Dexec.mainClass=com.callavel.android.host.AppDriver -Dexec.classpathScope=test \
  -Dexec.cleanupDaemonThreads=false
