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
# No sound card under Xvfb: a PulseAudio null sink is a silent microphone and speaker that run in
# real time (ALSA's null device, which the tests use, hands out capture data unpaced).
command -v pulseaudio >/dev/null && command -v aplay >/dev/null && [ -e /usr/share/alsa/alsa.conf.d/50-pulseaudio.conf ] || { apt-get update -q && DEBIAN_FRONTEND=noninteractive apt-get install -y -q pulseaudio libasound2-plugins alsa-utils > /dev/null; }
mkdir -p "$RUN_DIR/pulse" && chmod 700 "$RUN_DIR/pulse"
pgrep -f "pulseaudio.*$RUN_DIR/pulse" >/dev/null || { XDG_RUNTIME_DIR="$RUN_DIR/pulse" pulseaudio -n --daemonize=no --exit-idle-time=-1 -L "module-null-sink sink_name=nullsink" -L "module-native-protocol-unix auth-anonymous=1 socket=$RUN_DIR/pulse/native" > "$RUN_DIR/pulse.log" 2>&1 & }
printf 'pcm.!default { type pulse }\nctl.!default { type pulse }\n' > "$RUN_DIR/asound-pulse.conf"
export PULSE_SERVER="unix:$RUN_DIR/pulse/native" PULSE_LATENCY_MSEC=30 ALSA_CONFIG_PATH="/usr/share/alsa/alsa.conf:$RUN_DIR/asound-pulse.conf"
# Desktop.open of a .wav (the Send list's play button) needs a default player: aplay.
mkdir -p "$RUN_DIR/xdg/data/applications" "$RUN_DIR/xdg/config"
printf '[Desktop Entry]\nType=Application\nName=Sound player\nExec=aplay %%f\nMimeType=audio/x-wav;audio/wav;\nNoDisplay=true\n' > "$RUN_DIR/xdg/data/applications/wav-aplay.desktop"
printf '[Default Applications]\naudio/x-wav=wav-aplay.desktop\naudio/wav=wav-aplay.desktop\n' > "$RUN_DIR/xdg/config/mimeapps.list"
export XDG_DATA_HOME="$RUN_DIR/xdg/data" XDG_CONFIG_HOME="$RUN_DIR/xdg/config"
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
