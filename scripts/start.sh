#!/usr/bin/env bash
# Builds the client, starts what it needs on this machine (the local XMPP server, the stand-ins in
# stubs/, Xvfb with trayer for the tray) and then the program itself with the given arguments.
# RUN_DIR (default ./run) keeps the stand-ins' data and the client's APPDATA; DISPLAY_NUM picks
# the X display (default 99).
set -eu
cd "$(dirname "$0")/.."
RUN_DIR=${RUN_DIR:-$PWD/run}
DISPLAY_NUM=${DISPLAY_NUM:-99}
mkdir -p "$RUN_DIR"
if [ -z "${SKIP_BUILD:-}" ] || [ ! -f target/cp.txt ]; then
	mvn -q -B -DskipTests compile dependency:build-classpath -Dmdep.outputFile=target/cp.txt
fi
CP=target/classes:$(cat target/cp.txt)
listening() { (exec 3<>/dev/tcp/127.0.0.1/$1) 2>/dev/null; }

bash scripts/prosody.sh
# No sound card under Xvfb: ALSA's null device stands in for the microphone and speaker.
[ -e /dev/snd ] || [ -f /etc/asound.conf ] || printf 'pcm.!default { type plug slave.pcm "nullpcm" }\npcm.nullpcm { type null }\n' > /etc/asound.conf
listening 8089 || { java -cp "$CP" standin.backend.BackendServer 8089 "$RUN_DIR/backend" > "$RUN_DIR/backend.log" 2>&1 & }
listening 8090 || { java -cp "$CP" standin.gdrive.DriveServer 8090 "$RUN_DIR/gdrive" "$RUN_DIR/backend" > "$RUN_DIR/gdrive.log" 2>&1 & }
listening 9091 || { java -cp "$CP" standin.databank.DataBankServer "$RUN_DIR/databank" "$RUN_DIR/backend" > "$RUN_DIR/databank.log" 2>&1 & }
for i in $(seq 50); do listening 8089 && break; sleep 0.2; done

export DISPLAY=:$DISPLAY_NUM
if ! xdpyinfo >/dev/null 2>&1; then
	Xvfb "$DISPLAY" -screen 0 1366x768x24 > "$RUN_DIR/xvfb.log" 2>&1 &
	for i in $(seq 50); do xdpyinfo >/dev/null 2>&1 && break; sleep 0.2; done
fi
pgrep -f "trayer.*display $DISPLAY" >/dev/null || { trayer --display "$DISPLAY" --edge top --align right --widthtype request --height 24 > "$RUN_DIR/trayer.log" 2>&1 & }
sleep 1

export APPDATA=${APPDATA:-$RUN_DIR/appdata}
mkdir -p "$APPDATA"
exec java -cp "$CP" com.obvoria.core.application.driveservices.ObvoRiaApp "$@"
