#!/bin/bash
# Installs what Maven cannot bring (Debian's aapt and framework-res.apk, unzip), then runs Maven.
#   ./build.sh                -> mvn -B -ntp test   (prints the Surefire summary)
#   ./build.sh -q test        -> mvn -B -q test
# Any arguments replace the default "-ntp test".
set -euo pipefail
cd "$(dirname "$0")"

need=()
command -v aapt  >/dev/null || need+=(aapt)
command -v unzip >/dev/null || need+=(unzip)
[ -f /usr/share/android-framework-res/framework-res.apk ] || need+=(android-framework-res)
if [ ${#need[@]} -gt 0 ]; then
  echo "build.sh: apt-get install ${need[*]}"
  sudo=; [ "$(id -u)" -eq 0 ] || sudo=sudo
  $sudo apt-get update -qq
  DEBIAN_FRONTEND=noninteractive $sudo apt-get install -y -qq --no-install-recommends "${need[@]}" >/dev/null
fi

if [ $# -eq 0 ]; then set -- -ntp test; fi
exec mvn -B "$@"
