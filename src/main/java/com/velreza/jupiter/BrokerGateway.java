/*
 * Runs a gateway between the order manager and brokers, passing order placements and cancels on to
 * either an execution system or to plain brokers, and passing fills back. run loads static data
 * from the database and starts consumer and publisher threads over in-memory queues. It then sends
 * a Login, replays sync messages into the cache until FINIS, and resends any placements or cancels
 * still pending. After that one loop on this thread reads recvQueue, routes each message by type,
 * and on every Metrics tick scans a directory of broker CSV execution files. Every outbound
 * message shares one counter and goes to the order manager or to an equities or futures queue.
 */
package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.common.MarsTimerEvent;
import com.velreza.jupiter.common.MessageQueueConsumer;
import com.velreza.jupiter.common.MessageQueuePublisher;
import com.velreza.jupiter.common.ParamsReader;
import com.velreza.jupiter.common.StartupViaSQL;
import com.velreza.jupiter.generated.Account;
import com.velreza.jupiter.generated.ActionPlacementAck;
import com.velreza.jupiter.generated.Broker;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.Execution;
import com.velreza.jupiter.generated.ExecutionEMS;
import com.velreza.jupiter.generated.ExecutionRecoveryData;
import com.velreza.jupiter.generated.Login;
import com.velreza.jupiter.generated.ObjectState;
import com.velreza.jupiter.generated.OrderModifiedReason;
import com.velreza.jupiter.generated.OrderPlaced;
import com.velreza.jupiter.generated.OrderPlacedEMS;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.SecurityClass;
import com.velreza.jupiter.generated.SecurityTradable;
import com.velreza.jupiter.generated.Side;
import com.velreza.jupiter.generated.SystemLocale;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.User;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.LinkedBlockingDeque;

/**
 * Broker Gateway Layer. Aka HERMES
 */
public class BrokerGateway {

    /**
     * Shared object cache: sync messages, order updates and broker updates are merged into it, and
     * every lookup by ID in this class reads from its maps.
     */
    private MarsCache cache;
    private LinkedBlockingDeque<MarsPackage> sendQueue;        // To OMS
    private LinkedBlockingDeque<MarsPackage> sendQueueEMSe;    // To EMS (equities)
    private LinkedBlockingDeque<MarsPackage> sendQueueEMSf;    // To EMS (futures)
    /**
     * Fed by three producer threads (the timer, the client update topic and the EMS-to-OMS queue),
     * so ticks, order updates and EMS replies arrive here in one ordered stream.
     */
    private LinkedBlockingDeque<MarsMessage> recvQueue;        // From OMS
    private LinkedBlockingDeque<MarsMessage> recvQueueEMS;     // From EMS
    /**
     * Read only during start-up re-sync, before the main loop begins.
     */
    private LinkedBlockingDeque<MarsMessage> syncQueue;        // From OMS during Re-synch
    /**
     * Keyed by brokerCode and rebuilt from the cache after sync and after each Broker update; it
     * stays null until sync ends, and only the file scan reads it.
     */
    private HashMap<String, Broker> brokerMap;                 // Access to brokers
    // about us
    private Long myUserID;
    private SystemLocale myLocale;
    /**
     * Starts at 1 and is incremented by every outbound message builder, all of which run on the
     * run thread.
     */
    private int myCounter;
    private String directoryDelimeter;
    private String directoryHistory;
    private String directoryOrders;
    private String directoryExecs;
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS");
    private SimpleDateFormat xdf = new SimpleDateFormat("yyyyMMdd-HHmmss-SSS");

    /**
     * The cache sizing values are passed through unchanged; all queues are unbounded, so the put
     * calls below do not block for lack of space.
     */
    public BrokerGateway() {
        cache = new MarsCache(1000, 10000, 20000, 1024);
        sendQueue = new LinkedBlockingDeque<MarsPackage>();
        recvQueue = new LinkedBlockingDeque<MarsMessage>();
        syncQueue = new LinkedBlockingDeque<MarsMessage>();
        sendQueueEMSe = new LinkedBlockingDeque<MarsPackage>();
        sendQueueEMSf = new LinkedBlockingDeque<MarsPackage>();
        recvQueueEMS = new LinkedBlockingDeque<MarsMessage>();
        myCounter = 1;
        brokerMap = null;
    }

    /**
     * Takes args in the order user ID, locale, config directory, directory delimiter. It returns
     * normally only when the locale or the configuration is rejected; past that point the main
     * loop runs until an exception leaves this method.
     */
    public void run(String args[]) throws Exception {
        MarsMessage mm;
        String locale;
        String configDir;
        String mqURL;
        String dbAppname, dbURL, dbPassword;
        ParamsReader config;

        myUserID = Long.parseLong(args[0]);
        locale = args[1];
        configDir = args[2];
        // The delimiter is joined between directory names, so history, orders and execs paths all
        // end with it and file names can be appended straight on.
        directoryDelimeter = args[3].trim();

        // Only these three exact, case-sensitive names are accepted; the same string also goes
        // into the queue and topic names built below.
        if (locale.equals("Tiger")) {
            myLocale = SystemLocale.Tiger;
        } else if (locale.equals("Lion")) {
            myLocale = SystemLocale.Lion;
        } else if (locale.equals("Leopard")) {
            myLocale = SystemLocale.Leopard;
        } else {
            System.out.println("Bad System locale specified : " + locale);
            return;
        }

        config = new ParamsReader();
        if (!config.init(configDir, locale)) {
            System.out.println("Bad configuration");
            return;
        }
        mqURL = config.get_MQ_URL();
        dbURL = config.get_DB_URL();
        dbPassword = config.get_DB_Password();
        dbAppname = "HermesGateway";

        String brokerDir = config.get_BROKER_DIR();
        // Destination names combine the locale, so gateways run under different locales use
        // separate queues; the re-sync reply queue name is the same for every locale.
        String clientUpdateTopic = "Topic." + locale + ".ClientUpdate";
        String marsMessageQueue = "Q." + locale + ".InboundMessages";
        String brokerGatewayQueue = "Q.BrokerGateway.ClientReSync";
        String emsToOmsQueue = "Q." + locale + ".EMS_to_OMS";
        String omsToEmsEquitiesQueue = "Topic." + locale + ".OMS_to_EMS_Equities";
        String omsToEmsFuturesQueue = "Topic." + locale + ".OMS_to_EMS_Futures";
        directoryHistory = brokerDir + directoryDelimeter + "history" + directoryDelimeter;
        directoryOrders = brokerDir + directoryDelimeter + "orders" + directoryDelimeter;
        directoryExecs = brokerDir + directoryDelimeter + "execs" + directoryDelimeter;


        // Static objects must be in the cache before any thread starts, because placements and
        // executions resolve users, brokers, securities and accounts through these maps.
        StartupViaSQL uploader = new StartupViaSQL(dbURL, dbAppname, dbPassword);
        uploader.LoadStaticObjectsIntoCaches(
                cache.mapUser,
                cache.mapClient,
                cache.mapAccount,
                cache.mapSubaccount,
                cache.mapSecurity,
                cache.mapBroker,
                cache.mapCountry,
                cache.mapExchange,
                cache.mapExchangeDataAccount,
                cache.mapExchangeDataBroker);

        MarsTimerEvent alarmClock;
        MessageQueueConsumer rxQueue;
        MessageQueuePublisher txQueue;
        MessageQueueConsumer rsQueue;

        MessageQueueConsumer emsRxQueue;
        MessageQueuePublisher emsTxQueueE;
        MessageQueuePublisher emsTxQueueF;

        alarmClock = null;
        txQueue = null;
        rxQueue = null;

        Thread worker_1b = new Thread(alarmClock = new MarsTimerEvent(recvQueue, 20000L));
        // The last constructor argument is true exactly for the destinations whose names start
        // with "Topic." and false for those starting with "Q.".
        Thread worker_1 = new Thread(rxQueue = new MessageQueueConsumer(recvQueue, clientUpdateTopic, mqURL, true));
        Thread worker_2 = new Thread(txQueue = new MessageQueuePublisher(sendQueue, marsMessageQueue, mqURL, false));
        Thread worker_3 = new Thread(rsQueue = new MessageQueueConsumer(syncQueue, brokerGatewayQueue, mqURL, false));

        // EMS replies go to recvQueue rather than a queue of their own, so they are handled in
        // arrival order with client updates and ticks.
        Thread worker_4 = new Thread(emsRxQueue = new MessageQueueConsumer(recvQueue, emsToOmsQueue, mqURL, false));
        Thread worker_5 = new Thread(emsTxQueueE = new MessageQueuePublisher(sendQueueEMSe, omsToEmsEquitiesQueue, mqURL, true));
        Thread worker_6 = new Thread(emsTxQueueF = new MessageQueuePublisher(sendQueueEMSf, omsToEmsFuturesQueue, mqURL, true));

        worker_1b.start();
        worker_1.start();
        worker_2.start();
        worker_3.start();
        worker_4.start();
        worker_5.start();
        worker_6.start();

        System.out.println("Broker Gateway asking the Jupiter server to be re-sync'd");
        Login login = new Login();
        login.userID = myUserID;
        login.hostName = mqURL;
        login.queueName = brokerGatewayQueue;
        // The Login names brokerGatewayQueue as its reply queue, which is where the sync stream
        // read below arrives.
        sendMessage(RequestCommand.ObjectNew, TVP.Login, login.toTagValueMessage());
        // Re-synch to database :
        // The last message is a FINIS command, signalling an end
        // Servers Broadcasts really don't matter on re-synch
        int lastSynchMessageCounter = 0;
        // take blocks and does not return null, so this loop ends only when a FINIS message
        // arrives; the counter of the last synced message is kept for the broadcast filter in the
        // main loop.
        while ((mm = syncQueue.take()) != null) {
            if (mm.command == RequestCommand.FINIS)
                break;
            cache.SyncMessage(mm);
            lastSynchMessageCounter = mm.messageCounter;
        }
        
        // Locate brokers
        brokerMap = new HashMap<String, Broker>(2 * cache.mapBroker.size());
        // If two brokers share a brokerCode, the one seen later in the cache's iteration order
        // wins.
        for (Broker broker : cache.mapBroker.values()) {
            brokerMap.put(broker.brokerCode, broker);
        }

        System.out.println("Jupiter Broker Gateway Ready");

        System.out.println("Check for pending placements at start-up");
        // Orders left in PendingPlacement or PendingCancel after the sync are acted on again here,
        // before any new message is read; the two process methods check the state again
        // themselves.
        for (OrderPlaced placedOrder2 : cache.mapOrderPlaced.values()) {
            if (placedOrder2.state == ObjectState.PendingPlacement) {
                processPlacementToBroker(placedOrder2);
            } else if (placedOrder2.state == ObjectState.PendingCancel) {
                processCancelToBroker(placedOrder2);
            }
        }
        
        // Get order placements and cancels from the user's broker(s)
        while ((mm = recvQueue.take()) != null) {

            // Non-messages : used to check up on things
            if (mm.command == RequestCommand.Metrics) { // Timer tick: scan for execution files
                // Metrics messages carry no object: they trigger the execs directory scan and a
                // ping to the order manager, and they do not reset the broadcast filter.
                processFileBasedExecutions();
                sendPingMessage();
                continue;
            }

            else if (mm.command == RequestCommand.Ping) { // Pong !
                continue;
            }

            // Skip the server broadcast messages post-sync
            if (lastSynchMessageCounter > 0 &&
                    mm.messageCounter > 0 &&
                    mm.messageCounter < lastSynchMessageCounter &&
                    mm.command == RequestCommand.ServerBroadcast) {
                System.out.println("Skipped old server broadcast message " + mm.messageCounter);
                continue;
            }

            lastSynchMessageCounter = 0;

            TVP tvp = mm.getClassInstanceTag();
            if (tvp == TVP.OrderPlaced) {
                OrderPlaced placedOrder3 = new OrderPlaced(mm.getBody());
                // The cache merges the update and returns the ID; the cached instance is read back
                // so routing uses the merged state rather than the raw message.
                Long placedOrderID = cache.SyncOrderPlaced(placedOrder3);
                placedOrder3 = cache.mapOrderPlaced.get(placedOrderID);
                // Only changes made for a user request are routed, so updates with any other
                // reason, such as the acknowledgements this gateway sends, are not sent out again.
                if (placedOrder3.reason == OrderModifiedReason.UserRequest) {
                    if (placedOrder3.state == ObjectState.PendingPlacement) {
                        processPlacementToBroker(placedOrder3);
                    } else if (placedOrder3.state == ObjectState.PendingCancel) {
                        processCancelToBroker(placedOrder3);
                    }
                }
            }

            else if (tvp == TVP.OrderPlacedEMS) {
                OrderPlacedEMS placedOrder4 = new OrderPlacedEMS(mm.getBody());
                System.out.println("Received Placed Order EMS (Ack from EMS)" + placedOrder4.toString());
                // An EMS acknowledgement is turned into an ActionPlacementAck for the order
                // manager; it is not merged into the cache here.
                processOrderPlacedEMS(placedOrder4);
            }

            else if (tvp == TVP.ExecutionEMS) {
                ExecutionEMS execEMS = new ExecutionEMS(mm.getBody());
                System.out.println("Received Execution EMS" + execEMS.toString());
                processExecutionEMS(execEMS);
            }

            // Build the broker map, after an update
            else if (tvp == TVP.Broker) {
                Broker broker = new Broker(mm.getBody());
                cache.SyncBroker(broker); // New broker ?
                                          // Locate brokers
                brokerMap = new HashMap<String, Broker>(2 * cache.mapBroker.size());
                for (Broker broker2 : cache.mapBroker.values()) {
                    brokerMap.put(broker2.brokerCode, broker2);
                }
            }
            else if (tvp == TVP.ExecutionRecoveryData) {
                // Pass data on to the EMS
                ExecutionRecoveryData execRecovery = new ExecutionRecoveryData(mm.getBody());

                System.out.println("Received Execution recovery data: " + execRecovery.toString());

                // Recovery data always goes to the equities EMS topic, whatever the security
                // class.
                sendMessageEMS(RequestCommand.ObjectNew,
                        TVP.ExecutionRecoveryData,
                        execRecovery.toTagValueMessage(),
                        SecurityClass.Equity);
            }

            else {
                // Every other object type only updates the cache.
                cache.SyncMessage(mm);
            }
        }
    }

    /**
     * Wraps one message in its own package and queues it for the order manager. If put fails (for
     * example, on interrupt) the stack trace is printed and the process exits with status 0.
     */
    private void sendMessage(RequestCommand cmd, TVP tvp, String body) {
        MarsMessage mm = new MarsMessage();
        MarsPackage mp = new MarsPackage();

        mm.originatorUser = myUserID;
        mm.originatorCounter = myCounter++;
        mm.originatorLocale = myLocale;
        mm.command = cmd;
        mm.setBody(tvp, body);
        mp.add(mm);
        try {
            sendQueue.put(mp);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.exit(0);
        }
    }

    /**
     * Sends an already built package, so several messages, such as all executions from one file,
     * travel together.
     */
    private void sendMessagePackage(MarsPackage mp) {
        try {
            sendQueue.put(mp);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.exit(0);
        }
    }

    // Pong ?
    private void sendPingMessage() {
        // Sets messageCounter rather than originatorCounter and carries no body; it still consumes
        // a value from the shared counter.
        MarsPackage mp = new MarsPackage();
        MarsMessage mm = new MarsMessage();

        mm.messageCounter = myCounter++;
        mm.originatorUser = myUserID;
        mm.originatorLocale = myLocale;
        mm.command = RequestCommand.Ping;
        mp.add(mm);
        try {
            sendQueue.put(mp);
        } catch (Exception ex) {
            ex.printStackTrace();
            System.exit(0);
        }
    }

    /**
     * Routes by security class: Equity goes to the equities topic and Future to the futures topic.
     * Any other class is only logged and nothing is sent, although a counter value has already
     * been used.
     */
    private void sendMessageEMS(RequestCommand cmd, TVP tvp, String body, SecurityClass secClass) {
        MarsMessage mm = new MarsMessage();
        MarsPackage mp = new MarsPackage();

        mm.originatorUser = myUserID;
        mm.originatorCounter = myCounter++;
        mm.originatorLocale = myLocale;
        mm.command = cmd;
        mm.setBody(tvp, body);
        mp.add(mm);
        try {
            switch (secClass) {
                case Equity:
                    sendQueueEMSe.put(mp);
                    break;
                case Future:
                    sendQueueEMSf.put(mp);
                    break;
                default:
                    System.out.println("Bug: Unsupported EMS route selected: " + secClass);
                    break;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
            System.exit(0);
        }

    }

    /**
     * Builds an Execution message without packaging or sending it, so the file scan can gather
     * many into one package.
     */
    private MarsMessage PrepareExecutionMessage(String body) {
        MarsMessage mm = new MarsMessage();

        mm.originatorUser = myUserID;
        mm.originatorCounter = myCounter++;
        mm.originatorLocale = myLocale;
        mm.command = RequestCommand.ObjectNew;
        mm.setBody(TVP.Execution, body);

        return mm;
    }

    // Send incoming order to broker. Can be a broker or EMS
    private void processPlacementToBroker(OrderPlaced pl) throws Exception {
        if (pl.state != ObjectState.PendingPlacement) {
            return;
        }
        System.out.println("Processing Order Placed: " + pl.toString());

        Broker broker = cache.mapBroker.get(pl.brokerID);
        User trader = cache.mapUser.get(pl.traderID);

        if (broker == null) {
            System.out.println("Broker not found: " + pl.brokerID);
            return;
        }

        if (trader == null) {
            System.out.println("Trader not found: " + pl.traderID);
            return;
        }

        // The cast assumes every security reachable from a placed order is a SecurityTradable.
        SecurityTradable sec = (SecurityTradable) cache.mapSecurity.get(pl.securityID);
        if (sec == null) {
            System.out.println("Security not found: " + pl.securityID);
            return;
        }

        // An order for the broker coded "EMS" is sent on as a full copy with the security's
        // identifiers, routed by the security's class. Any other broker is acknowledged to the
        // order manager at once as Placed, and their fills reach this class only through the execs
        // CSV scan.
        if (broker.brokerCode.equals("EMS")) {
            OrderPlacedEMS plEMS = new OrderPlacedEMS();
            plEMS.placedOrderID = pl.placedOrderID;
            plEMS.accountID = pl.accountID;
            plEMS.placedDate = pl.placedDate;
            plEMS.side = pl.side;
            plEMS.securityID = pl.securityID;
            plEMS.state = pl.state;
            plEMS.priceLimit = pl.priceLimit;
            plEMS.amountOpen = pl.amountOpen;
            plEMS.amountFilled = pl.amountFilled;
            plEMS.tradeType = pl.tradeType;
            plEMS.algorithm = pl.algorithm;
            plEMS.startTime = pl.startTime;
            plEMS.endTime = pl.endTime;
            plEMS.brokerCode = broker.brokerCode;
            plEMS.emsSecurityID = sec.emsSecurityID;
            plEMS.CUSIP = sec.CUSIP;
            plEMS.SEDOL = sec.SEDOL;
            plEMS.ISIN = sec.ISIN;
            plEMS.shortName = sec.shortName;
            plEMS.traderID = pl.traderID;
            System.out.println("Send 'OrderPlacedEMS' to EMS: \n" + plEMS.toString());
            sendMessageEMS(RequestCommand.ObjectNew,
                    TVP.OrderPlacedEMS,
                    plEMS.toTagValueMessage(),
                    sec.securityClass);
        } else { // ACK from BROKER
            ActionPlacementAck apa = new ActionPlacementAck();
            apa.targetType = TVP.OrderPlaced;
            apa.placedOrderID = pl.placedOrderID;
            apa.state = ObjectState.Placed;
            sendMessage(RequestCommand.Action, TVP.ActionPlacementAck, apa.toTagValueMessage());
            System.out.println("Ack Placed Order: " + pl.placedOrderID);
        }
    }

    // EMS's ack placement of order
    private void processOrderPlacedEMS(OrderPlacedEMS plEMS) throws Exception {
        // Acks for orders missing from the cache are logged and dropped.
        OrderPlaced pl = cache.mapOrderPlaced.get(plEMS.placedOrderID);
        if (pl == null) {
            System.out.println("Placed Order not found: " + plEMS.placedOrderID);
            return;
        }

        ActionPlacementAck apa = new ActionPlacementAck();
        apa.targetType = TVP.OrderPlaced;
        apa.placedOrderID = plEMS.placedOrderID;
        // The EMS state and slice, market and ack counts are passed through unchanged, so the
        // order manager sees the execution system's own view of the order.
        apa.state = plEMS.state;
        apa.countSliced = plEMS.countSliced;
        apa.countOnMarket = plEMS.countOnMarket;
        apa.countAcked = plEMS.countAcked;
        apa.lastErrorMessage = plEMS.lastErrorMessage;

        sendMessage(RequestCommand.Action, TVP.ActionPlacementAck, apa.toTagValueMessage());
    }

    // An execution report
    private void processExecutionEMS(ExecutionEMS execEMS) throws Exception {
        Execution exec;
        // Builds an Execution from three sources: order identity and side from the cached placed
        // order, price, amount, dates and fees from the EMS report, and external IDs from the
        // account and security. A missing order, client, account or security drops the report with
        // only a log line.
        OrderPlaced pl = cache.mapOrderPlaced.get(execEMS.placedOrderID);
        if (pl == null) {
            System.out.println("Placed Order not found from external execution: " + execEMS.placedOrderID);
            return;
        }

        Client client = cache.mapClient.get(pl.clientID);
        Account account = cache.mapAccount.get(pl.accountID);
        SecurityTradable sec = (SecurityTradable) cache.mapSecurity.get(pl.securityID);
        if (account == null || client == null || sec == null) {
            System.out.println("Placed Order on execution ahs bad client, account, security: placed order ID: " +
                    execEMS.placedOrderID);
            return;
        }

        exec = new Execution();
        exec.placedOrderID = pl.placedOrderID;
        exec.traderOrderID = pl.traderOrderID;
        exec.pmOrderID = pl.pmOrderID;
        exec.traderID = pl.traderID;
        exec.brokerID = pl.brokerID;
        exec.securityID = pl.securityID;
        exec.clientID = pl.clientID;
        exec.accountID = pl.accountID;
        exec.subaccountID = pl.subaccountID;
        exec.side = pl.side;
        exec.brokerCapacity = pl.brokerCapacity;

        exec.executionDate = execEMS.executionDate;
        exec.settlementDate = execEMS.settlementDate;
        exec.price = execEMS.price;
        exec.amount = execEMS.amount;
        exec.fees = execEMS.fees;

        // The EMS's provider ID becomes the broker reference, and its own ID goes into
        // otherExecutionID.
        exec.brokerReferenceID = execEMS.providerExecutionID;
        exec.otherExecutionID = execEMS.emsExecutionID;
        exec.externalAccountID = account.externalAccountID;
        exec.emsSecurityID = sec.emsSecurityID;

        sendMessage(RequestCommand.ObjectNew, TVP.Execution, exec.toTagValueMessage());
    }

    // Cancel order
    private void processCancelToBroker(OrderPlaced pl) throws Exception {
        // Follows the same checks as a placement, but for PendingCancel. A plain broker's cancel
        // is confirmed at once by acknowledging the order as Closed.
        if (pl.state != ObjectState.PendingCancel) {
            return;
        }
        System.out.println("Processing Order Placed Cancel: " + pl.toString());

        Broker broker = cache.mapBroker.get(pl.brokerID);
        User trader = cache.mapUser.get(pl.traderID);

        if (broker == null) {
            System.out.println("Broker not found: " + pl.brokerID);
            return;
        }

        if (trader == null) {
            System.out.println("Trader not found: " + pl.traderID);
            return;
        }

        SecurityTradable sec = (SecurityTradable) cache.mapSecurity.get(pl.securityID);
        if (sec == null) {
            System.out.println("Security not found: " + pl.securityID);
            return;
        }

        if (broker.brokerCode.equals("EMS")) {
            // The cancel reuses the OrderPlacedEMS type and the ObjectNew command; only the order
            // ID, security, trader, broker code and a state of PendingCancel are filled in.
            OrderPlacedEMS plEMS = new OrderPlacedEMS();
            plEMS.placedOrderID = pl.placedOrderID;
            plEMS.securityID = pl.securityID;
            plEMS.traderID = pl.traderID;
            plEMS.state = pl.state;
            plEMS.brokerCode = broker.brokerCode;
            System.out.println("Send cancel 'OrderPlacedEMS' to EMS: \n" + plEMS.toString());
            sendMessageEMS(RequestCommand.ObjectNew,
                    TVP.OrderPlacedEMS,
                    plEMS.toTagValueMessage(),
                    sec.securityClass);
        } else { // ACK from BROKER
            ActionPlacementAck apa = new ActionPlacementAck();
            apa.targetType = TVP.OrderPlaced;
            apa.placedOrderID = pl.placedOrderID;
            apa.state = ObjectState.Closed;
            sendMessage(RequestCommand.Action, TVP.ActionPlacementAck, apa.toTagValueMessage());
        }
    }

    /**
     * Dates in the file must be plain integers and are passed through unchanged; a non-numeric
     * value throws NumberFormatException, which leaves the scan and the run loop.
     */
    private long readDate(String dataField, int lineNumber) {
        return Long.parseLong(dataField);
    }

    // Scan directory for files. These will be execution reports from
    // brokers.
    private void processFileBasedExecutions() throws Exception {
        MarsPackage mp;
        String fileLine;
        String fields[];

        BufferedReader reader;

        String suffix;
        Date now = new Date(System.currentTimeMillis());
        // One suffix is computed per scan, so every file moved to history in the same tick gets
        // the same timestamp prefix.
        suffix = xdf.format(now) + "-";

        File fh;
        File dl[];
        fh = new File(directoryExecs);
        // listFiles returns null when the path is missing or not a directory, and the scan then
        // stops for this tick.
        dl = fh.listFiles();
        if (dl == null) {
            System.out.println("Fatal: bad execs directory name: " + directoryExecs);
            return;
        }
        for (int i = 0; i < dl.length; i++) {
            if (!dl[i].isFile()) {
                continue;
            }
            String fname = dl[i].getName();
            // The match is case-sensitive: "b_execs.csv" and "B_EXEC.CSV" are read, while
            // "B_EXECS.CSV" and "b_exec.csv" are skipped.
            if (!fname.endsWith("execs.csv") && !fname.endsWith("EXEC.CSV")) {
                continue;
            }

            String fnameWithPath;
            fnameWithPath = directoryExecs + fname;
            try {
                reader = new BufferedReader(new FileReader(fnameWithPath));
            } catch (Exception ex) {
                System.out.println("Execution File exception:" + ex);
                continue;
            }

            // All valid lines of one file are gathered into this package, which is sent only if
            // the whole file passes.
            mp = new MarsPackage();
            int lineNumber = 0;
            int foundEOF = 0;
            boolean goodFile = true;
            while (true) {
                try {
                    fileLine = reader.readLine();
                    if (fileLine == null) {
                        break;
                    }
                } catch (Exception ex) {
                    break;
                }
                lineNumber += 1;
                // Lines of two characters or fewer, such as blank or carriage-return-only lines,
                // are skipped but still counted in lineNumber.
                if (fileLine.length() <= 2) {
                    continue;
                }

                if (fileLine.charAt(0) == '#') { // skip comments
                    continue;
                }

                // The EOF marker ends the file
                if (fileLine.startsWith("EOF.")) {
                    foundEOF = 1;
                    break;
                }

                Execution ex = new Execution();
                // split line
                fields = fileLine.split("[,]");
                if (fields.length < 12) {
                    System.out.println("File: " + fnameWithPath);
                    System.out.println("Not enough fields (12) in line " + lineNumber + ":" + fileLine);
                    goodFile = false;
                    continue;
                }

                // Format :
                // BrokerCode, brokerReference, placedOrderID, side,
                // amount, price, executionDate,
                // settlementDate,
                // CUSIP, SEDOL, ISIN, fees
                String brokerCode = fields[0].trim(); // Which broker ?
                String brokerReference = fields[1].trim(); // broker ref
                Long orderID = Long.parseLong(fields[2].trim());
                String side = fields[3].trim();
                // The amount, price and fees fields are not trimmed here because
                // Double.parseDouble ignores surrounding whitespace itself; Long.parseLong does
                // not, hence the trim on the order ID.
                Double amount = Double.parseDouble(fields[4]);
                Double price = Double.parseDouble(fields[5]);
                long executionDate = readDate(fields[6].trim(), lineNumber);
                long settlementDate = readDate(fields[7].trim(), lineNumber);
                String cusip = fields[8].trim();
                String sedol = fields[9].trim();
                String isin = fields[10].trim();
                Double fees = Double.parseDouble(fields[11]);

                // find the broker
                Broker broker = brokerMap.get(brokerCode);
                if (broker == null) {
                    System.out.println("File: " + fnameWithPath);
                    System.out.println("Broker not located: " + brokerCode + ", line: " + lineNumber);
                    goodFile = false;
                    continue;
                }

                // broker found...
                OrderPlaced pl = cache.mapOrderPlaced.get(orderID);
                if (pl == null) {
                    System.out.println("File: " + fnameWithPath);
                    System.out.println("Placed Order not located: " + orderID + ", line: " + lineNumber);
                    goodFile = false;
                    continue;
                }

                // check lookup : security ID
                SecurityTradable sec = (SecurityTradable) cache.mapSecurity.get(pl.securityID);
                if (sec == null) {
                    System.out.println("File: " + fnameWithPath);
                    System.out.println("Placed Order " + orderID + " has bad security ID " + pl.securityID + ", line: " + lineNumber);
                    goodFile = false;
                    continue;
                }

                // Check lookup : CUSIP, SEDOL, or ISIN. At least
                // one should match !
                if (!sec.CUSIP.equals(cusip) &&
                        !sec.SEDOL.equals(sedol) &&
                        !sec.ISIN.equals(isin)) {
                    System.out.println("File: " + fnameWithPath);
                    System.out.println("Broker security CUSIP, SEDOl, or ISIN: " + cusip + ", " + sedol + ", " + isin);
                    System.out.println("Doesn't match our security CUSIP, SEDOl, or ISIN: " + sec.CUSIP + ", " + sec.SEDOL + ", " + sec.ISIN);
                    goodFile = false;
                    continue;
                }

                // additional check: is the side valid ?
                if (side.startsWith("B")) {
                    ex.side = Side.Buy;
                } else if (side.startsWith("S")) {
                    ex.side = Side.Sell;
                } else {
                    System.out.println("File: " + fnameWithPath);
                    System.out.println("Side not mapped: " + side + ", line: " + lineNumber);
                    System.out.println("\tshould be one of: 'B' or 'S'");
                    goodFile = false;
                    continue;
                }

                // everything checks out...
                ex.placedOrderID = pl.placedOrderID;
                ex.traderOrderID = pl.traderOrderID;
                ex.pmOrderID = pl.pmOrderID;
                // The broker comes from the file's broker code, not from the placed order's
                // brokerID.
                ex.brokerID = broker.brokerID;
                ex.securityID = pl.securityID;
                ex.traderID = pl.traderID;
                ex.clientID = pl.clientID;
                ex.accountID = pl.accountID;
                ex.subaccountID = pl.subaccountID;

                ex.executionDate = executionDate;
                ex.settlementDate = settlementDate;
                ex.side = pl.side;
                ex.price = price;
                ex.amount = amount;
                ex.fees = fees;
                ex.brokerReferenceID = brokerReference;

                mp.add(PrepareExecutionMessage(ex.toTagValueMessage()));
            }
            reader.close();

            // must have hit an end-of-file marker...
            if (foundEOF == 0) {
                System.out.println("No EOF found for File: " + fnameWithPath);
                goodFile = false;
                continue;
            }

            // Move the processed file to the history directory
            File destFile = new File(directoryHistory + suffix + fname);
            File current1 = new File(fnameWithPath);
            if (current1 != null) {
                if (current1.renameTo(destFile) == false) {
                    System.out.println("Rename file: " + fnameWithPath);
                    System.out.println("Failed to rename file to: " + directoryHistory + suffix + fname);
                    goodFile = false;
                }
            }

            // Sending only after a successful move keeps a file's executions from being sent a
            // second time on a later scan.
            if (goodFile) {
                sendMessagePackage(mp);
            }
        }
    }

    /**
     * Checks only the argument count before running. Because run either returns early or ends by
     * throwing, the closing message and the exit call are reached only after a start-up rejection.
     */
    public static void main(String args[]) throws Exception {
        if (args.length < 4) {
            System.out.println("Not enough args supplied: UserID Locale Config-Dir Directory-Delimeter");
            return;
        }
        System.out.println("Begin Jupiter Broker Gateway.");
        new BrokerGateway().run(args);
        System.out.println("End Jupiter Broker Gateway.");
        System.exit(0);
    }
}
