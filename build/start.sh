#!/usr/bin/env bash
# Starts the app under Robolectric as a user opens it (the launcher, with the manifest's
# Application) against the backend stand-in, prints the screen it reaches and saves a screenshot
# where Robolectric's native graphics runs (x86_64).
#   build/start.sh                              a new user's start
#   build/start.sh pickable://magic-link        a signed-up user logged in by a magic link
#   build/start.sh pickable://settings signed-up   any link, optionally for a signed-up user
set -euo pipefail
cd "$(dirname "$0")/.."
graphics=""
[ "$(uname -m)" = "x86_64" ] && graphics="-Drobolectric.graphicsMode=NATIVE"
mvn -B -q test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false \
  -Dtest.output.file=false \
  "-Dstart.args=-Dlink=${1:-} -Duser=${2:-} $graphics"
