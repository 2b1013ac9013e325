#!/bin/bash
# The start command: builds, starts the stand-in server (stubs/server) on this machine with the
# server setting pointing at it, runs the app under Robolectric from the launcher activity the
# manifest names, prints what the screens show from the splash to the screen it lands on, writes
# a screenshot of that screen to target/start-screen.png and stops the server (Start.java).
set -euo pipefail
cd "$(dirname "$0")"
exec bash build.sh -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false "$@"
