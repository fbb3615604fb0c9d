#!/usr/bin/env bash
# Startet das Programm: Datenbank bereit machen, bauen, die Stand-in-Server aus stubs/ starten, dann gui.MainFrame.
# Alle Einstellungen zeigen auf diesen Rechner; Laufzeitdaten liegen in run/.
set -euo pipefail
cd "$(dirname "$0")/.."
scripts/db-setup.sh
mvn -B -q compile dependency:build-classpath -Dmdep.outputFile=target/classpath.txt
mkdir -p run
CP="target/classes:$(cat target/classpath.txt)"
SETTINGS=(--add-exports java.xml/com.sun.org.apache.xml.internal.serialize=ALL-UNNAMED
	-Dswpatho.mysql.address="jdbc:mysql://127.0.0.1:3306/swpatho?jdbcCompliantTruncation=false&sessionVariables=sql_mode=''" -Dswpatho.mysql.user=swpatho -Dswpatho.mysql.password=swpatho
	-Dswpatho.ontmanager.endpoint=http://127.0.0.1:18080/ontmanager/service
	-Dswpatho.ontology="file:$PWD/run/swpatho.owl"
	-Dswpatho.images="file:$PWD/src/main/resources/images/"
	-Dxindice.dir="$PWD/run/xindice")
# der OntManager-Stand-in schreibt die Ontologie (mit den bisher erzeugten Individuen) nach run/swpatho.owl
java "${SETTINGS[@]}" -cp "$CP" ontmanager.OntManager > run/ontmanager.log 2>&1 &
trap 'kill $! 2>/dev/null' EXIT
for i in $(seq 60); do grep -q "OntManager stand-in at" run/ontmanager.log && break; sleep 1; done
java "${SETTINGS[@]}" -cp "$CP" gui.MainFrame
