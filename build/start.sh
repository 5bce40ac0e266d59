#!/usr/bin/env bash
# The start command: the backend stand-in on this machine, then the app under Robolectric
# (com.callavel.android.host.AppDriver), which reads commands from standard input.
set -euo pipefail
cd "$(dirname "$0")/.."
mvn -q -B test-compile < /dev/null
python3 stubs/backend/server.py --port 8080 --state target/backend-state.json < /dev/null > target/backend.log 2>&1 &
trap 'kill $!' EXIT
mvn -q -B exec:java -Dexec.mainClass=com.callavel.android.host.AppDriver -Dexec.classpathScope=test \
  -Dexec.cleanupDaemonThreads=false -Drobolectric.usePreinstrumentedJars=false
