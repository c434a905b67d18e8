/*
 * Stand-in for the market-data server, an outside server that is not part of Jupiter. It takes
 * the subscriptions JupiterServer sends on Q.<L>.OMS_to_MDS (MDS_MidPointPriceSubscribe* for
 * positions, PM and trader orders) and every 5 s publishes an MDS_MidPointPriceUpdate* on
 * Topic.<L>.MDS_to_OMS for each subscription whose security has a quote: the mid-point of the bid
 * and ask that the quotes file gives, one "securityID,bid,ask" line per security, read afresh
 * each time ('#' starts a comment).
 * Start: java -cp ... mds.MarketDataStandIn Locale Config-Dir QuotesFile
 */
package mds;

import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.common.MarsTimerEvent;
import com.velreza.jupiter.common.MessageQueueConsumer;
import com.velreza.jupiter.common.MessageQueuePublisher;
import com.velreza.jupiter.common.ParamsReader;
import com.velreza.jupiter.generated.MDS_MidPointPriceSubscribe;
import com.velreza.jupiter.generated.MDS_MidPointPriceSubscribeOrderPM;
import com.velreza.jupiter.generated.MDS_MidPointPriceSubscribeOrderTrader;
import com.velreza.jupiter.generated.MDS_MidPointPriceSubscribePositionAccount;
import com.velreza.jupiter.generated.MDS_MidPointPriceUpdate;
import com.velreza.jupiter.generated.MDS_MidPointPriceUpdateOrderPM;
import com.velreza.jupiter.generated.MDS_MidPointPriceUpdateOrderTrader;
import com.velreza.jupiter.generated.MDS_MidPointPriceUpdatePositionAccount;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.TVP;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.LinkedBlockingDeque;

public class MarketDataStandIn {

	private final LinkedBlockingDeque<MarsMessage> inbox = new LinkedBlockingDeque<>();
	private final LinkedBlockingDeque<MarsPackage> outbox = new LinkedBlockingDeque<>();
	private final List<MDS_MidPointPriceSubscribe> subscriptions = new ArrayList<>();
	private String quotesFile;

	public static void main(String[] args) throws Exception {
		if (args.length < 3) {
			System.out.println("Not enough args: Locale Config-Dir QuotesFile");
			return;
		}
		ParamsReader pr = new ParamsReader();
		if (!pr.init(args[1], args[0])) {
			System.out.println("Bad configuration");
			return;
		}
		MarketDataStandIn mds = new MarketDataStandIn();
		mds.quotesFile = args[2];
		mds.run(args[0], pr.get_MQ_URL());
	}

	private void run(String locale, String url) throws Exception {
		new Thread(new MessageQueueConsumer(inbox, "Q." + locale + ".OMS_to_MDS", url, false)).start();
		new Thread(new MessageQueuePublisher(outbox, "Topic." + locale + ".MDS_to_OMS", url, true)).start();
		new Thread(new MarsTimerEvent(inbox, 5000L)).start();
		System.out.println("Market-data stand-in ready: " + locale);
		while (true) {
			MarsMessage m = inbox.take();
			if (m.command == RequestCommand.Metrics) {
				publish();
			} else if (m.getClassInstanceTag() == TVP.MDS_MidPointPriceSubscribePositionAccount) {
				subscriptions.add(new MDS_MidPointPriceSubscribePositionAccount(m.getBody()));
			} else if (m.getClassInstanceTag() == TVP.MDS_MidPointPriceSubscribeOrderPM) {
				subscriptions.add(new MDS_MidPointPriceSubscribeOrderPM(m.getBody()));
			} else if (m.getClassInstanceTag() == TVP.MDS_MidPointPriceSubscribeOrderTrader) {
				subscriptions.add(new MDS_MidPointPriceSubscribeOrderTrader(m.getBody()));
			}
		}
	}

	private Map<Long, Double> midPoints() throws Exception {
		Map<Long, Double> mids = new HashMap<>();
		for (String line : Files.readAllLines(Paths.get(quotesFile))) {
			String[] f = line.split(",");
			if (line.startsWith("#") || f.length < 3) {
				continue;
			}
			mids.put(Long.parseLong(f[0].trim()), (Double.parseDouble(f[1]) + Double.parseDouble(f[2])) / 2.0);
		}
		return mids;
	}

	private void publish() throws Exception {
		Map<Long, Double> mids = midPoints();
		MarsPackage p = new MarsPackage();
		for (MDS_MidPointPriceSubscribe s : subscriptions) {
			Double mid = mids.get(s.securityID);
			if (mid == null) {
				continue;
			}
			MDS_MidPointPriceUpdate u;
			TVP type;
			if (s instanceof MDS_MidPointPriceSubscribePositionAccount) {
				MDS_MidPointPriceUpdatePositionAccount x = new MDS_MidPointPriceUpdatePositionAccount();
				x.positionID = ((MDS_MidPointPriceSubscribePositionAccount) s).positionID;
				u = x;
				type = TVP.MDS_MidPointPriceUpdatePositionAccount;
			} else if (s instanceof MDS_MidPointPriceSubscribeOrderPM) {
				MDS_MidPointPriceUpdateOrderPM x = new MDS_MidPointPriceUpdateOrderPM();
				x.pmOrderID = ((MDS_MidPointPriceSubscribeOrderPM) s).pmOrderID;
				u = x;
				type = TVP.MDS_MidPointPriceUpdateOrderPM;
			} else {
				MDS_MidPointPriceUpdateOrderTrader x = new MDS_MidPointPriceUpdateOrderTrader();
				x.traderOrderID = ((MDS_MidPointPriceSubscribeOrderTrader) s).traderOrderID;
				u = x;
				type = TVP.MDS_MidPointPriceUpdateOrderTrader;
			}
			u.securityID = s.securityID;
			u.price = mid;
			MarsMessage m = new MarsMessage();
			m.command = RequestCommand.ServerBroadcast;
			m.setBody(type, u.toTagValueMessage());
			p.add(m);
		}
		if (p.size() > 0) {
			outbox.put(p);
		}
	}
}
