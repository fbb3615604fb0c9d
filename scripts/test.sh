#!/usr/bin/env bash
# Baut das Programm und fuehrt die Tests aus (unter Xvfb, gegen die Datenbank swpatho_test).
set -euo pipefail
cd "$(dirname "$0")/.."
scripts/db-setup.sh
if ! command -v xvfb-run >/dev/null 2>&1; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q xvfb xauth
fi
xvfb-run -a mvn -B --no-transfer-progress test
