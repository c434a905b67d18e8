#!/bin/bash
# Installs from Debian's packages what is missing and starts it: ActiveMQ 5 (tcp://localhost:61616),
# MariaDB (localhost:3306) and RabbitMQ (localhost:5672).
set -e
listening() { (exec 3<>"/dev/tcp/127.0.0.1/$1") 2>/dev/null; }
wait_for() { for i in $(seq 1 60); do listening "$1" && return 0; sleep 2; done; echo "port $1 did not open"; return 1; }

missing=""
[ -x /etc/init.d/activemq ] || missing="$missing activemq"
command -v mariadbd >/dev/null || [ -x /usr/sbin/mariadbd ] || missing="$missing mariadb-server"
command -v rabbitmq-server >/dev/null || missing="$missing rabbitmq-server"
if [ -n "$missing" ]; then
	apt-get update -q
	DEBIAN_FRONTEND=noninteractive apt-get install -y -q $missing
fi

if ! listening 3306; then
	start-stop-daemon --start --oknodo --background --exec /usr/sbin/mariadbd
	wait_for 3306
fi
if ! listening 5672; then
	rabbitmq-server -detached
	wait_for 5672
fi
if ! listening 61616; then
	[ -e /etc/activemq/instances-enabled/main ] || ln -s /etc/activemq/instances-available/main /etc/activemq/instances-enabled/main
	/etc/init.d/activemq start
	wait_for 61616
fi
echo "ActiveMQ, MariaDB and RabbitMQ are running."
