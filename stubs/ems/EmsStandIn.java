/*
 * Stand-in for the EMS (execution management system), an outside server that is not part of
 * Jupiter. It takes the OrderPlacedEMS messages BrokerGateway publishes on
 * Topic.<L>.OMS_to_EMS_Equities and Topic.<L>.OMS_to_EMS_Futures and answers on Q.<L>.EMS_to_OMS
 * as an EMS would: a placement is acknowledged (Placed), sliced, put on the market and acked by the
 * exchange, then filled for its open amount at its limit price; a cancel closes the order.
 * Start: java -cp ... ems.EmsStandIn Locale Config-Dir
 */
package ems;

import com.velreza.jupiter.common.MarsMessage;
import com.velreza.jupiter.common.MarsPackage;
import com.velreza.jupiter.common.MessageQueueConsumer;
import com.velreza.jupiter.common.MessageQueuePublisher;
import com.velreza.jupiter.common.ParamsReader;
import com.velreza.jupiter.generated.ExecutionEMS;
import com.velreza.jupiter.generated.ObjectState;
import com.velreza.jupiter.generated.OrderPlacedEMS;
import com.velreza.jupiter.generated.RequestCommand;
import com.velreza.jupiter.generated.TVP;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.concurrent.LinkedBlockingDeque;

public class EmsStandIn {

	private final LinkedBlockingDeque<MarsMessage> fromGateway = new LinkedBlockingDeque<>();
	private final LinkedBlockingDeque<MarsPackage> toGateway = new LinkedBlockingDeque<>();
	private long executionCounter = 0;

	public static void main(String[] args) throws Exception {
		if (args.length < 2) {
			System.out.println("Not enough args: Locale Config-Dir");
			return;
		}
		ParamsReader pr = new ParamsReader();
		if (!pr.init(args[1], args[0])) {
			System.out.println("Bad configuration");
			return;
		}
		new EmsStandIn().run(args[0], pr.get_MQ_URL());
	}

	private void run(String locale, String url) throws Exception {
		new Thread(new MessageQueueConsumer(fromGateway, "Topic." + locale + ".OMS_to_EMS_Equities", url, true)).start();
		new Thread(new MessageQueueConsumer(fromGateway, "Topic." + locale + ".OMS_to_EMS_Futures", url, true)).start();
		new Thread(new MessageQueuePublisher(toGateway, "Q." + locale + ".EMS_to_OMS", url, false)).start();
		System.out.println("EMS stand-in ready: " + locale);
		while (true) {
			MarsMessage m = fromGateway.take();
			if (m.getClassInstanceTag() != TVP.OrderPlacedEMS) {
				System.out.println("EMS stand-in ignores " + m.getClassInstanceTag());
				continue;
			}
			OrderPlacedEMS order = new OrderPlacedEMS(m.getBody());
			System.out.println("EMS stand-in received " + order);
			if (order.state == ObjectState.PendingCancel) {
				send(TVP.OrderPlacedEMS, status(order, ObjectState.Closed).toTagValueMessage());
			} else if (order.state == ObjectState.PendingPlacement) {
				place(order);
			}
		}
	}

	private OrderPlacedEMS status(OrderPlacedEMS order, ObjectState state) {
		OrderPlacedEMS s = new OrderPlacedEMS();
		s.placedOrderID = order.placedOrderID;
		s.state = state;
		s.countSliced = 1;
		s.countOnMarket = 1;
		s.countAcked = 1;
		return s;
	}

	private void place(OrderPlacedEMS order) throws Exception {
		send(TVP.OrderPlacedEMS, status(order, ObjectState.Placed).toTagValueMessage());
		send(TVP.OrderPlacedEMS, status(order, ObjectState.PlacedToExchange).toTagValueMessage());
		send(TVP.OrderPlacedEMS, status(order, ObjectState.PlacedOnMarket).toTagValueMessage());
		send(TVP.OrderPlacedEMS, status(order, ObjectState.PlacedAckFromExchange).toTagValueMessage());
		double open = order.amountOpen - (Double.isNaN(order.amountFilled) ? 0.0 : order.amountFilled);
		if (!(order.priceLimit > 0.0) || !(open > 0.0)) {
			return;	// nothing to fill at a limit price: the order stays on the market
		}
		LocalDate traded = LocalDate.parse(Long.toString(order.placedDate), DateTimeFormatter.BASIC_ISO_DATE);
		ExecutionEMS fill = new ExecutionEMS();
		fill.emsExecutionID = ++executionCounter;
		fill.placedOrderID = order.placedOrderID;
		fill.securityID = order.securityID;
		fill.brokerCode = order.brokerCode;
		fill.side = order.side;
		fill.price = order.priceLimit;
		fill.amount = open;
		fill.fees = 0.0;
		fill.executionDate = order.placedDate;
		fill.settlementDate = Long.parseLong(traded.plusDays(2).format(DateTimeFormatter.BASIC_ISO_DATE));
		fill.providerExecutionID = "EMS-" + order.placedOrderID + "-" + fill.emsExecutionID;
		send(TVP.ExecutionEMS, fill.toTagValueMessage());
	}

	private void send(TVP type, String body) throws Exception {
		MarsMessage m = new MarsMessage();
		m.command = RequestCommand.ObjectNew;
		m.setBody(type, body);
		MarsPackage p = new MarsPackage();
		p.add(m);
		toGateway.put(p);
	}
}
