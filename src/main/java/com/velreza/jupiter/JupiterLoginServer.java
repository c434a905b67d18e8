/*
 * Runs a login server that loads reference data from a database into an in-memory cache, then
 * answers each login request by replaying the whole cache to the requester. The run method fills
 * the cache, starts a timer thread and two queue consumers that all feed one blocking work queue,
 * and then handles every queued message on the calling thread. A login request becomes an ordered
 * list of packages of broadcast messages, handed to a new republishing thread per request. Server
 * broadcasts update the cache, so later logins see them. The cache, the clock and the message
 * counter are touched only on that dispatch thread.
 */
package com.velreza.jupiter;

import com.velreza.jupiter.common.MarsCache;
import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.common.MarsTimerEvent;
import com.velreza.jupiter.common.MessageQueueConsumer;
import com.velreza.jupiter.common.MessageQueueRepublish;
import com.velreza.jupiter.common.ParamsReader;
import com.velreza.jupiter.common.StartupViaSQL;
import com.velreza.jupiter.generated.Account;
import com.velreza.jupiter.generated.Broker;
import com.velreza.jupiter.generated.Client;
import com.velreza.jupiter.generated.Country;
import com.velreza.jupiter.generated.Exchange;
import com.velreza.jupiter.generated.Login;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.Security;
import com.velreza.jupiter.generated.SecurityReferenceData;
import com.velreza.jupiter.generated.Subaccount;
import com.velreza.jupiter.generated.SystemLocale;
import com.velreza.jupiter.generated.TVP;
import com.velreza.jupiter.generated.User;

import java.util.LinkedList;
import java.util.concurrent.LinkedBlockingDeque;

public class JupiterLoginServer
{
    /**
     * Shared by startup loading, broadcast syncing and login snapshots, all of which run on the
     * dispatch thread.
     */
    private MarsCache cache = new MarsCache(1000, 10000, 20000, 1024);

    /**
     * Single inbox for the timer thread and both queue consumers; run drains it in arrival order,
     * which keeps all cache access on one thread.
     */
    private LinkedBlockingDeque<MarsMessage> workQueue = new LinkedBlockingDeque<>();

    //-------------------------------------------------------------------------------
    // Instance values
    //-------------------------------------------------------------------------------
    private SystemLocale myLocale;
    /**
     * Stamp applied by PrepareMessage; it is refreshed once per dequeued message, so every message
     * in one login snapshot carries the same time.
     */
    private long currentTime = 0;
    /**
     * Sequence number shared by every outbound message, the closing FINIS one included; it keeps
     * rising across logins and is never reset.
     */
    private int myMessageCounter = 1;
    /**
     * Set from the first command-line argument; a non-numeric value makes run throw
     * NumberFormatException before anything starts.
     */
    private int myUserID = 0;

    //-------------------------------------------------------------------------------
    public JupiterLoginServer()
    {
        // Placeholder until run maps the locale argument.
        myLocale = SystemLocale.none;
    }

    //-------------------------------------------------------------------------------
    // Build a new server broadcast message carrying the given tagged body.
    //-------------------------------------------------------------------------------
    private MarsMessage PrepareMessage(TVP cinst, String msg)
    {
        MarsMessage rc = new MarsMessage();

        rc.timeStamp = currentTime;
        rc.originatorUser = 2L; // Jupiter
        // Post-increment, so the first message sent carries 1.
        rc.messageCounter = myMessageCounter++;

        rc.command = RequestCommand.ServerBroadcast;
        rc.setBody(cinst, msg);

        return rc;
    }

    //-------------------------------------------------------------------------------
    // Mars Login into the system and give them a current build of the data on the
    // system.
    //-------------------------------------------------------------------------------
    private void ProcessLoginRequest(Login incoming)
    {
        // The list keeps the order users, clients, accounts, subaccounts, brokers, countries,
        // exchanges, securities, reference data, then FINIS; each type gets one package, except
        // securities and reference data, which may be split into several.
        LinkedList<MarsPackage> packageList = new LinkedList<>();
        MarsPackage pack = null;
        MarsMessage msg = null;

        // Create a message and a package for each type of message and add it to a list.
        // Dispatch the entire list to a thread handler.

        if (cache.mapUser.size() > 0)
        {
            // Reached only for a non-empty map; a system with no data at all still gets the
            // closing FINIS package.
            pack = new MarsPackage();

            for (User user : cache.mapUser.values())
            {
                msg = PrepareMessage(TVP.User, user.toTagValueMessage());
                pack.add(msg);
            }

            packageList.add(pack);
        }

        if (cache.mapClient.size() > 0)
        {
            pack = new MarsPackage();

            for (Client client : cache.mapClient.values())
            {
                msg = PrepareMessage(TVP.Client, client.toTagValueMessage());
                pack.add(msg);
            }

            packageList.add(pack);
        }

        if (cache.mapAccount.size() > 0)
        {
            pack = new MarsPackage();

            for (Account account : cache.mapAccount.values())
            {
                msg = PrepareMessage(TVP.Account, account.toTagValueMessage());
                pack.add(msg);
            }

            packageList.add(pack);
        }

        if (cache.mapSubaccount.size() > 0)
        {
            pack = new MarsPackage();

            for (Subaccount subaccount : cache.mapSubaccount.values())
            {
                msg = PrepareMessage(TVP.Subaccount, subaccount.toTagValueMessage());
                pack.add(msg);
            }

            packageList.add(pack);
        }

        if (cache.mapBroker.size() > 0)
        {
            pack = new MarsPackage();

            for (Broker broker : cache.mapBroker.values())
            {
                msg = PrepareMessage(TVP.Broker, broker.toTagValueMessage());
                pack.add(msg);
            }

            packageList.add(pack);
        }

        if (cache.mapCountry.size() > 0)
        {
            pack = new MarsPackage();

            for (Country country : cache.mapCountry.values())
            {
                msg = PrepareMessage(TVP.Country, country.toTagValueMessage());
                pack.add(msg);
            }

            packageList.add(pack);
        }

        if (cache.mapExchange.size() > 0)
        {
            pack = new MarsPackage();

            for (Exchange exchange : cache.mapExchange.values())
            {
                msg = PrepareMessage(TVP.Exchange, exchange.toTagValueMessage());
                pack.add(msg);
            }

            packageList.add(pack);
        }

        // Securities and reference data are split across packages. The test reads the counter
        // before its increment: with 250 securities the first split comes at the 102nd, leaving
        // 101 in the first package; the next package fills to 102 before splitting at the 204th,
        // and the last 47 go in the final package.
        final int PackageLimit = 100;
        int packageCounter = 0;

        if (cache.mapSecurity.size() > 0)
        {
            pack = new MarsPackage();

            for (Security sec : cache.mapSecurity.values())
            {
                if (packageCounter++ > PackageLimit)
                {
                    packageList.add(pack);
                    pack = new MarsPackage();
                    packageCounter = 0;
                }

                // The security class picks the message tag for each kind of security; a class with
                // no case here is logged and left out of the snapshot, but it still counts toward
                // the package limit.
                switch (sec.securityClass)
                {
                    case BondDiscountRate:
                        msg = PrepareMessage(TVP.SecurityBondDiscountRate, sec.toTagValueMessage());
                        pack.add(msg);
                        break;

                    case BondFloatingRate:
                        msg = PrepareMessage(TVP.SecurityBondFloatingRate, sec.toTagValueMessage());
                        pack.add(msg);
                        break;

                    case BondFixedRate:
                        msg = PrepareMessage(TVP.SecurityBondFixedRate, sec.toTagValueMessage());
                        pack.add(msg);
                        break;

                    case BondTIPS:
                        msg = PrepareMessage(TVP.SecurityBondTIPS, sec.toTagValueMessage());
                        pack.add(msg);
                        break;

                    case Equity:
                        msg = PrepareMessage(TVP.SecurityEquity, sec.toTagValueMessage());
                        pack.add(msg);
                        break;

                    case Future:
                        msg = PrepareMessage(TVP.SecurityFuture, sec.toTagValueMessage());
                        pack.add(msg);
                        break;

                    case Option:
                        msg = PrepareMessage(TVP.SecurityOption, sec.toTagValueMessage());
                        pack.add(msg);
                        break;

                    case Cash:
                        msg = PrepareMessage(TVP.SecurityCash, sec.toTagValueMessage());
                        pack.add(msg);
                        break;

                    case FX:
                        msg = PrepareMessage(TVP.SecurityFX, sec.toTagValueMessage());
                        pack.add(msg);
                        break;

                    default:
                        System.out.println("Jupiter Login server missing security class type: " + sec.securityClass);
                        break;
                }
            }

            packageList.add(pack);
        }

        // Restart the count so reference data splits at the same points as securities.
        packageCounter = 0;

        if (cache.mapSecurityReferenceData.size() > 0)
        {
            pack = new MarsPackage();

            for (SecurityReferenceData referenceData : cache.mapSecurityReferenceData.values())
            {
                if (packageCounter++ > PackageLimit)
                {
                    packageList.add(pack);
                    pack = new MarsPackage();
                    packageCounter = 0;
                }

                msg = PrepareMessage(TVP.SecurityReferenceData, referenceData.toTagValueMessage());
                pack.add(msg);
            }

            packageList.add(pack);
        }

        // Finally create a 'done' message
        pack = new MarsPackage();
        // FINIS goes in a package of its own after all data and takes the next counter value; it
        // is built directly, so PrepareMessage does not set its timestamp or originator.
        msg = new MarsMessage();
        msg.command = RequestCommand.FINIS;
        msg.messageCounter = myMessageCounter++;
        pack.add(msg);
        // The finished list is handed to a new thread and not touched again here, so the dispatch
        // loop resumes without waiting for delivery to the requester's queue and host.
        packageList.add(pack);

        // Spawn and return
        new Thread(new MessageQueueRepublish(incoming.queueName, incoming.hostName, packageList)).start();
    }

    //-------------------------------------------------------------------------------
    public void run(String[] args) throws Exception
    {
        Thread timerThread;
        Thread replyConsumer;
        Thread loginRequestConsumer;
        String myLocaleName;
        String configFileLocation;
        ParamsReader readConfig;
        String hermesURL;
        // Used only as the application name given to the database startup.
        String myAppName = "HermesServer";
        String loginRequestQueue;
        String clientUpdateTopic;
        String databaseURL;
        String databasePassword;
        StartupViaSQL startup;

        // Get the command line parameters out
        this.myUserID = Integer.parseInt(args[0]);
        // Arguments are positional: user ID, locale name, configuration location; main has already
        // checked that three are present.
        myLocaleName = args[1];
        configFileLocation = args[2];

        // Convert to our locale enums
        if (myLocaleName.equals("Tiger"))
        {
            // Only these three exact, case-sensitive names are accepted; any other name ends run
            // before any thread starts.
            myLocale = SystemLocale.Tiger;
        }
        else if (myLocaleName.equals("Lion"))
        {
            myLocale = SystemLocale.Lion;
        }
        else if (myLocaleName.equals("Leopard"))
        {
            myLocale = SystemLocale.Leopard;
        }
        else
        {
            System.out.println("Bad locale specified : " + myLocaleName);
            return;
        }

        // Get the whole configuration up and running
        readConfig = new ParamsReader();

        // init receives the locale name as well as the file location; a failed init stops the
        // server with nothing started.
        if (!readConfig.init(configFileLocation, myLocaleName))
        {
            System.out.println("Bad configuration");
            return;
        }

        hermesURL = readConfig.get_MQ_URL();
        databaseURL = readConfig.get_DB_URL();
        databasePassword = readConfig.get_DB_Password();

        // Start up the timer now - even though we don't know what time it is -- don't care -
        // we are just a message bus - the time of day is contained in the messages.
        currentTime = System.currentTimeMillis();

        // Initialize the database
        startup = new StartupViaSQL(databaseURL, myAppName, databasePassword);
        // Every cache is filled before any consumer thread starts, so the first login request
        // already sees the database contents and no other thread is running during the load.
        startup.LoadStaticObjectsIntoCaches(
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

        startup.LoadReferenceDataIntoCaches(cache.mapSecurityReferenceData);
        // Country and exchange maps are passed again here, after the static load has filled them.
        startup.LoadDatesIntoCaches(cache.mapWeekend, cache.mapCountry, cache.mapExchange);

        // Spawn three asynchronous processes - receiving updates from the server, receiving
        // login requests and timer events. All three pump into a common queue that we
        // dispatch from this thread.
        timerThread = null;
        replyConsumer = null;
        loginRequestConsumer = null;

        // Jupiter Login Server radiates this topic - Mars Client Application listens on it
        clientUpdateTopic = "Topic." + myLocaleName + ".ClientUpdate";

        // And it would like to hear about these...
        loginRequestQueue = "Q." + myLocaleName + ".LoginRequest";

        // Spin up all the required helper processes, each of which will dump messages into
        // the common blocking queue shown below.
        timerThread = new Thread(new MarsTimerEvent(workQueue, 15000));
        // For locale Lion these listen on Topic.Lion.ClientUpdate and Q.Lion.LoginRequest; both
        // push what they receive into the same work queue as the timer.
        replyConsumer = new Thread(new MessageQueueConsumer(workQueue, clientUpdateTopic, hermesURL, true));
        loginRequestConsumer = new Thread(new MessageQueueConsumer(workQueue, loginRequestQueue, hermesURL, false));

        // Started only after the caches are loaded and the topic and queue names are built.
        timerThread.start();
        replyConsumer.start();
        loginRequestConsumer.start();

        // Count of messages handled since the last Metrics command.
        long messageCounter = 0;
        long lastTimeStamp = System.currentTimeMillis();
        long deltaTimeStampTotal;
        MarsMessage message;
        RequestCommand command;
        TVP tagInstance;
        Long originatorUser;

        // Spin forever doing what we do best.
        System.out.println("Jupiter Login Server Ready");

        // take blocks until a message arrives and never returns null, so this loop does not end
        // normally and run leaves it only through an exception.
        while ((message = workQueue.take()) != null)
        {
            command = message.command;
            tagInstance = message.getClassInstanceTag();
            originatorUser = message.originatorUser;

            // Remember the current time so we can stamp any outbound messages from our
            // processing result.
            currentTime = System.currentTimeMillis();
            messageCounter++;

            switch (command)
            {
                case ObjectNew:
                    if (tagInstance == TVP.Login)
                    {
                        // The whole snapshot is built here on the dispatch thread, so no cache
                        // update can interleave with it; only delivery runs on another thread.
                        ProcessLoginRequest(new Login(message.getBody()));
                    }
                    else
                    {
                        System.out.println("Jupiter Login Server Skipped Object New Request (not implemented in Login Server) " + tagInstance);
                    }
                    break;

                case Ping:
                    // Nothing to do here
                    break;

                case Metrics:
                    deltaTimeStampTotal = currentTime;
                    // Metrics resets the handled-message count.
                    messageCounter = 0;
                    break;

                case ServerBroadcast:
                    // Update cache
                    cache.SyncMessage(message);
                    break;

                case ObjectModified:
                case Action:
                    // Skip these - we are not a data server, we're just a messaging server.
                    break;

                default:
                    System.out.println("Jupiter Login Server Skipped request - command is: " + command);
                    break;
            }
        }
    }

    //-------------------------------------------------------------------------------
    public static void main(String[] args) throws Exception
    {
        // run reads args[0] to args[2] without checks of its own, so fewer than three arguments
        // must stop here.
        if (args.length < 3)
        {
            System.out.println("Not enough args supplied: MyID Locale Config-Dir");
            return;
        }

        System.out.println("Begin Jupiter Login Server.");
        new JupiterLoginServer().run(args);
        System.out.println("End Jupiter Login Server.");

        // Reached once run returns, which happens on a bad locale or a bad configuration; the exit
        // status is 0 in those cases too.
        System.exit(0);
    }
}
