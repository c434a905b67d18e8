package com.velreza.jupiter;

import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.generated.Login;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.SystemLocale;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.WireBoolean;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

import javax.jms.MessageConsumer;
import javax.jms.MessageProducer;
import javax.jms.Session;
import javax.jms.TextMessage;

import org.apache.activemq.ActiveMQConnectionFactory;

/**
 * Runs the programs as the README starts them (their own main, in a JVM of their own) against the
 * local ActiveMQ and MariaDB, on a database of the tests' own (target/test-conf names jupiter_test).
 * Tiger's server and its DB recorder start once and serve every test; each test names its objects apart.
 */
public class Harness {

	/**
	 * Kept with its trailing slash, the way the programs take their config folder.
	 */
	public static final String CONF = "target/test-conf/";
	public static final String MQ = "tcp://localhost:61616";
	/**
	 * One process per name: start replaces the process under a name and the shutdown hook kills
	 * all of them.
	 */
	private static final Map<String, Process> running = new HashMap<>();
	/**
	 * Every broadcast since tiger(), in order; it is guarded by its own lock, and listeners notify
	 * on it.
	 */
	private static final List<MarsMessage> broadcasts = new ArrayList<>();
	private static javax.jms.Connection jms;
	private static Session session;
	private static boolean started;
	/**
	 * Where in broadcasts await and nothing begin to look.
	 */
	private static int mark;

	/** A fresh test database and Tiger's server with its DB recorder, once per test run. */
	public static synchronized void tiger() throws Exception {
		if (started) {
			return;
		}
		// Kills the child JVMs when the test JVM ends, so that no server is left holding the
		// queues.
		Runtime.getRuntime().addShutdownHook(new Thread(() -> running.values().forEach(Process::destroyForcibly)));
		resetDatabase();
		// Listens before the server starts, so that no broadcast is missed, and drains the queues
		// so that old requests are not handled again.
		listen("Topic.Tiger.ClientUpdate", broadcasts);
		drain("Q.Tiger.InboundMessages", "Q.Tiger.MySqlRecorder", "Q.Tiger.SyncInbound", "Q.Tiger.OMS_to_MDS");
		start("JupiterDBServer", "MessageQueueConsumer ready", "JupiterDBServer", "2", "Tiger", CONF);
		startServer("Tiger", "fromDB");
		started = true;
	}

	public static void startServer(String locale, String resyncFrom) throws Exception {
		start("JupiterServer-" + locale, "Jupiter Server is Ready: " + locale, "JupiterServer", "1", locale, resyncFrom, CONF);
	}

	public static void resetDatabase() throws Exception {
		Path broker = Paths.get("target/test-broker");
		if (Files.exists(broker)) {
			try (java.util.stream.Stream<Path> old = Files.walk(broker)) {
				// Reverse order puts children before their parents, so each folder is empty when
				// it is deleted.
				old.sorted(java.util.Comparator.reverseOrder()).forEach(f -> f.toFile().delete());
			}
		}
		writeConf(CONF, "jupiter_test", "Tiger", "Leopard", "Lion");
		// db() connects to jupiter_test itself, so the first setup run makes sure it exists before
		// it is dropped; the second builds it again empty.
		exec("bash", "scripts/setup.sh", CONF);
		try (Connection c = db(); Statement st = c.createStatement()) {
			st.execute("DROP DATABASE jupiter_test");
		}
		exec("bash", "scripts/setup.sh", CONF);
	}

	/** Copies the locales' settings from conf/ into the folder, naming the database and keeping the folders under target/. */
	static void writeConf(String dir, String database, String... locales) throws Exception {
		Files.createDirectories(Paths.get(dir));
		for (String locale : locales) {
			// Moves every var/ path under target/, so that var/dblog becomes target/test-dblog,
			// the folder the tests read.
			String cfg = new String(Files.readAllBytes(Paths.get("conf", locale + ".cfg")))
				.replace("DB_NAME ~ jupiter", "DB_NAME ~ " + database)
				.replace("var/", "target/test-");
			Files.write(Paths.get(dir, locale + ".cfg"), cfg.getBytes());
		}
	}

	/** Starts a program and waits for the line that says it is ready. */
	public static Process start(String name, String readyLine, String program, String... args) throws Exception {
		stop(name);
		File log = new File("target/test-logs/" + name + ".log");
		log.getParentFile().mkdirs();
		Process p = java(program, args).redirectOutput(log).start();
		running.put(name, p);
		// Fails when the process dies or after 60 s without the ready line.
		awaitLog(name, readyLine);
		return p;
	}

	/** Waits until the running program has printed the text. */
	public static void awaitLog(String name, String text) throws Exception {
		long end = System.currentTimeMillis() + 60000;
		while (!log(name).contains(text)) {
			// running.get gives null for a name never started, which ends the wait with a
			// NullPointerException.
			if (!running.get(name).isAlive() || System.currentTimeMillis() > end) {
				fail(name + " did not print " + text + ":\n" + log(name));
			}
			Thread.sleep(200);
		}
	}

	public static void stop(String name) throws Exception {
		Process p = running.remove(name);
		if (p != null) {
			p.destroy();
			p.waitFor(10, TimeUnit.SECONDS);
		}
	}

	/** Runs a program to its end and returns what it printed. */
	public static String run(String program, String... args) throws Exception {
		Path out = Files.createTempFile("jupiter", ".log");
		Process p = java(program, args).redirectOutput(out.toFile()).start();
		// Fails after 180 s; the process is not killed on that failure.
		assertTrue(program + " did not end", p.waitFor(180, TimeUnit.SECONDS));
		String printed = new String(Files.readAllBytes(out));
		Files.delete(out);
		return printed;
	}

	private static ProcessBuilder java(String program, String... args) {
		List<String> cmd = new ArrayList<>();
		cmd.add(Paths.get(System.getProperty("java.home"), "bin", "java").toString());
		cmd.add("-cp");
		cmd.add(System.getProperty("java.class.path"));
		// A name with a dot is used as given; any other name is taken to be in
		// com.velreza.jupiter.
		cmd.add(program.contains(".") ? program : "com.velreza.jupiter." + program);
		cmd.addAll(List.of(args));
		// Standard error goes to the same log, so failures show up in what the test reads.
		return new ProcessBuilder(cmd).redirectErrorStream(true);
	}

	static void exec(String... cmd) throws Exception {
		Process p = new ProcessBuilder(cmd).inheritIO().start();
		assertTrue(String.join(" ", cmd) + " failed", p.waitFor() == 0);
	}

	// ---- ActiveMQ ----

	private static synchronized Session session() throws Exception {
		// One connection and one session, made at first use and shared by send and drain.
		if (session == null) {
			jms = new ActiveMQConnectionFactory(MQ).createConnection();
			jms.start();
			session = jms.createSession(false, Session.AUTO_ACKNOWLEDGE);
		}
		return session;
	}

	/** Collects every message published on a topic, or sent to a queue, into the list, until the session is closed. */
	public static Session listen(String destination, List<MarsMessage> into) throws Exception {
		session();
		// Each listener gets a session of its own, and closing it stops that listener.
		Session s = jms.createSession(false, Session.AUTO_ACKNOWLEDGE);
		MessageConsumer consumer = s.createConsumer(destination.startsWith("Topic.") ? s.createTopic(destination) : s.createQueue(destination));
		consumer.setMessageListener(m -> {
			MarsPackage mp = new MarsPackage();
			try {
				mp.fromTagValueMessage(((TextMessage) m).getText());
			} catch (Exception e) {
				// A body that cannot be parsed is thrown on the listener thread and never reaches
				// the list.
				throw new RuntimeException(e);
			}
			// Adds under the list's lock and wakes await, heard and login, which wait on the same
			// list.
			synchronized (into) {
				for (MarsMessage x; (x = mp.pop()) != null; ) {
					into.add(x);
				}
				into.notifyAll();
			}
		});
		return s;
	}

	public static void drain(String... queues) throws Exception {
		for (String q : queues) {
			MessageConsumer c = session().createConsumer(session().createQueue(q));
			// Discards messages until none comes for 300 ms.
			while (c.receive(300) != null) { }
			c.close();
		}
	}

	public static void send(String queue, MarsMessage... messages) throws Exception {
		MarsPackage mp = new MarsPackage();
		for (MarsMessage m : messages) {
			mp.add(m);
		}
		// Tests may send from several threads, and the shared session must not be used by two at
		// once.
		synchronized (Harness.class) {
			MessageProducer producer = session().createProducer(session().createQueue(queue));
			producer.send(session().createTextMessage(mp.toTagValueMessage()));
			producer.close();
		}
	}

	/** A request from a user: the generated object goes as the body under its own TVP. */
	public static MarsMessage request(RequestCommand command, Long user, Object body) throws Exception {
		MarsMessage m = new MarsMessage();
		m.command = command;
		m.originatorUser = user;
		m.originatorLocale = SystemLocale.Tiger;
		// The TVP constant must carry the class's simple name, or valueOf throws.
		m.setBody(TVP.valueOf(body.getClass().getSimpleName()), (String) body.getClass().getMethod("toTagValueMessage").invoke(body));
		return m;
	}

	/** Sends the requests, as one package, to Tiger's server. */
	public static void tell(RequestCommand command, Long user, Object... bodies) throws Exception {
		MarsMessage[] m = new MarsMessage[bodies.length];
		for (int i = 0; i < bodies.length; i++) {
			m[i] = request(command, user, bodies[i]);
		}
		// All bodies go as one package in a single text message.
		send("Q.Tiger.InboundMessages", m);
	}

	/** Sends a Login to the request queue and returns what comes back on the reply queue, up to FINIS. */
	public static List<MarsMessage> login(String requestQueue, Long userID, String replyQueue) throws Exception {
		List<MarsMessage> got = new ArrayList<>();
		Session s = listen(replyQueue, got);
		Login login = new Login();
		login.userID = userID;
		login.hostName = MQ;
		login.queueName = replyQueue;
		login.getAllData = WireBoolean.TRUE;
		send(requestQueue, request(RequestCommand.ObjectNew, userID, login));
		long end = System.currentTimeMillis() + 20000;
		synchronized (got) {
			// Waits until the last message received is FINIS, or for 20 s.
			while ((got.isEmpty() || got.get(got.size() - 1).command != RequestCommand.FINIS) && System.currentTimeMillis() < end) {
				got.wait(1000);
			}
		}
		s.close();
		assertTrue("no FINIS on " + replyQueue, !got.isEmpty() && got.get(got.size() - 1).command == RequestCommand.FINIS);
		return got;
	}

	/** From here on, await and nothing look only at what the server broadcasts after this call. */
	public static void mark() {
		synchronized (broadcasts) {
			// Read and written under the list's lock, so await sees the latest mark.
			mark = broadcasts.size();
		}
	}

	/** The first broadcast of this class since mark() that matches, parsed into its generated class. */
	public static <T> T await(Class<T> type, Predicate<T> match) throws Exception {
		return await(broadcasts, mark, type, match, 60000);
	}

	public static <T> T await(List<MarsMessage> from, int start, Class<T> type, Predicate<T> match, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		synchronized (from) {
			while (true) {
				// Every wake scans again from start; earlier messages are ignored and the first
				// match in order wins.
				for (int i = start; i < from.size(); i++) {
					MarsMessage m = from.get(i);
					if (m.getClassInstanceTag().name().equals(type.getSimpleName())) {
						// Each generated class needs a constructor that takes the tag-value body.
						T x = type.getConstructor(String.class).newInstance(m.getBody());
						if (match.test(x)) {
							return x;
						}
					}
				}
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					return null;
				}
				// wait releases the lock so that the listener can add and notify.
				from.wait(left);
			}
		}
	}

	/** True when a message with this command is broadcast after mark() within the given time. */
	public static boolean heard(RequestCommand command, long millis) throws Exception {
		long end = System.currentTimeMillis() + millis;
		synchronized (broadcasts) {
			// i keeps its place across waits, so each message is checked once.
			for (int i = mark; ; ) {
				for (; i < broadcasts.size(); i++) {
					if (broadcasts.get(i).command == command) {
						return true;
					}
				}
				long left = end - System.currentTimeMillis();
				if (left <= 0) {
					return false;
				}
				broadcasts.wait(left);
			}
		}
	}

	/** What a running program has printed so far. */
	public static String log(String name) throws Exception {
		return new String(Files.readAllBytes(Paths.get("target/test-logs/" + name + ".log")));
	}

	/** Fails unless a matching broadcast comes. */
	public static <T> T expect(Class<T> type, Predicate<T> match) throws Exception {
		T x = await(type, match);
		if (x == null) {
			fail("no " + type.getSimpleName() + " broadcast that matches");
		}
		return x;
	}

	/** True when no matching broadcast comes within the given time. */
	public static <T> boolean nothing(Class<T> type, Predicate<T> match, long millis) throws Exception {
		// Waits the full time when nothing matches; a match broadcast before this call but after
		// the mark counts too.
		return await(broadcasts, mark, type, match, millis) == null;
	}

	// ---- MariaDB ----

	public static Connection db() throws Exception {
		return DriverManager.getConnection("jdbc:mysql://localhost:3306/jupiter_test?useSSL=false", "HermesServer", "jupiter");
	}

	/** The first column of each row. */
	public static List<String> query(String sql) throws Exception {
		List<String> rows = new ArrayList<>();
		try (Connection c = db(); Statement st = c.createStatement(); ResultSet rs = st.executeQuery(sql)) {
			while (rs.next()) {
				rows.add(rs.getString(1));
			}
		}
		return rows;
	}

	/** Waits for the DB recorder (it commits on its 10 s tick) until the query returns the value. */
	public static void awaitRow(String sql, String value) throws Exception {
		long end = System.currentTimeMillis() + 40000;
		List<String> rows;
		while (!(rows = query(sql)).contains(value)) {
			if (System.currentTimeMillis() > end) {
				fail(sql + " gave " + rows + ", not " + value);
			}
			Thread.sleep(500);
		}
	}
}
