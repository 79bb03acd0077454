#!/usr/bin/env bash
# Installs (if missing), configures and starts Debian's prosody as the local XMPP server the chat
# code talks to (ChatHandler, Smack 3.2.1): service name "localhost" (config.properties
# openfire.context.path) on port 5222, legacy non-SASL login (jabber:iq:auth, the client turns SASL
# off) with plain passwords over an unencrypted local connection, multi-user chat at
# conference.localhost and in-band registration, by which the backend stand-in creates each user's
# chat account at sign-up. Its own config file; no systemd. Already running with this config ->
# does nothing; a changed config restarts it.
set -eu
CFG=/etc/prosody/obvoria.cfg.lua
PIDFILE=/run/prosody/obvoria.pid
if ! command -v prosodyctl >/dev/null 2>&1; then
	export DEBIAN_FRONTEND=noninteractive
	apt-get update -q && apt-get install -y -q prosody lua-bitop > /dev/null
fi
up() { (exec 3<>/dev/tcp/127.0.0.1/5222) 2>/dev/null; }
running() { [ -f "$PIDFILE" ] && kill -0 "$(cat "$PIDFILE")" 2>/dev/null; }
WANT=$(cat <<'CFGEOF'
-- Written by scripts/prosody.sh: the local XMPP server of the chat code.
modules_enabled = { "roster"; "saslauth"; "legacyauth"; "disco"; "register"; "presence"; "message";
	"iq"; "offline"; "ping"; "time"; "uptime"; "version"; "private"; "vcard_legacy"; "posix" }
modules_disabled = { "tls"; "s2s"; "dialback" }
pidfile = "/run/prosody/obvoria.pid"
data_path = "/var/lib/prosody"
log = { info = "/var/log/prosody/obvoria.log"; error = "/var/log/prosody/obvoria.err" }
interfaces = { "127.0.0.1", "::1" }
c2s_ports = { 5222 }
authentication = "internal_hashed"
c2s_require_encryption = false
allow_unencrypted_plain_auth = true
allow_registration = true
min_seconds_between_registrations = 0
limits = {}
VirtualHost "localhost"
Component "conference.localhost" "muc"
	restrict_room_creation = false
	-- members ask every room for its registration form (ChatHandler.roomCreate)
	allow_unaffiliated_register = true
CFGEOF
)
if running && up && [ "$WANT" = "$(cat "$CFG" 2>/dev/null)" ]; then
	exit 0
fi
mkdir -p /run/prosody /var/lib/prosody /var/log/prosody
chown prosody:prosody /run/prosody /var/lib/prosody /var/log/prosody 2>/dev/null || true
printf '%s\n' "$WANT" > "$CFG"
if running; then
	prosodyctl --config "$CFG" stop >/dev/null 2>&1 || true
fi
# The package's own instance (its install starts it on some machines) would hold port 5222.
if [ -f /run/prosody/prosody.pid ] && kill -0 "$(cat /run/prosody/prosody.pid)" 2>/dev/null; then
	prosodyctl stop >/dev/null 2>&1 || true
fi
prosodyctl --config "$CFG" start >/dev/null 2>&1 || true
for i in $(seq 50); do up && exit 0; sleep 0.2; done
echo "prosody did not start, see /var/log/prosody/obvoria.err" >&2
exit 1
