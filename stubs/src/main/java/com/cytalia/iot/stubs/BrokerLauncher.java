package com.cytalia.iot.stubs;

import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Collections;
import java.util.Properties;

import org.apache.activemq.broker.BrokerService;
import org.apache.activemq.broker.region.DestinationInterceptor;
import org.apache.activemq.broker.region.virtual.CompositeTopic;
import org.apache.activemq.broker.region.virtual.VirtualDestination;
import org.apache.activemq.broker.region.virtual.VirtualDestinationInterceptor;
import org.apache.activemq.command.ActiveMQQueue;

/**
 * Stand-in host: starts the real Apache ActiveMQ 5 broker for the proxy, non-persistent, with its
 * JMS (TCP), MQTT and STOMP connectors on the addresses of the proxy's settings. MQTT messages
 * published under /oneM2M/req/<originator>/<CSE-ID>/... and /oneM2M/reg_req/<originator>/<CSE-ID>/...
 * (CSE-ID: davc.incse.cseid) are carried into the queues named by iot.mqtt.request.receiver.queue
 * and iot.mqtt.reg_req.receiver.queue; requests the proxy publishes to devices are not.
 *
 * Usage: BrokerLauncher [path of proxy.properties]
 */
public class BrokerLauncher {

	public static final String DEFAULT_SETTINGS = "006_proxy/src/main/resources/proxy.properties";

	public static void main(String[] args) throws Exception {
		Properties settings = new Properties();
		try (InputStream in = new FileInputStream(args.length > 0 ? args[0] : DEFAULT_SETTINGS)) {
			settings.load(in);
		}
		BrokerService broker = start(settings);
		System.out.println("Broker started; stop it with Ctrl-C");
		Runtime.getRuntime().addShutdownHook(new Thread(() -> stop(broker)));
		broker.waitUntilStopped();
	}

	/**
	 * Starts the broker described by the settings and returns it once it accepts connections.
	 */
	public static BrokerService start(Properties settings) throws Exception {
		BrokerService broker = new BrokerService();
		broker.setBrokerName("proxy-broker");
		broker.setPersistent(false);
		broker.setUseJmx(false);
		broker.addConnector(settings.getProperty("iot.naming.provider.url"));
		broker.addConnector(settings.getProperty("mqtt.publisher.url").replaceFirst("^tcp:", "mqtt:"));
		broker.addConnector("stomp://" + settings.getProperty("iot.stopm.provider.host") + ":"
				+ settings.getProperty("iot.stopm.provider.port"));

		// MQTT topic names reach JMS with '/' turned into '.': /oneM2M/req/+/in-cse/# is .oneM2M.req.*.in-cse.>
		String cse = settings.getProperty("davc.incse.cseid");
		VirtualDestinationInterceptor routing = new VirtualDestinationInterceptor();
		routing.setVirtualDestinations(new VirtualDestination[] {
				toQueue(".oneM2M.req.*." + cse + ".>", settings.getProperty("iot.mqtt.request.receiver.queue")),
				toQueue(".oneM2M.reg_req.*." + cse + ".>", settings.getProperty("iot.mqtt.reg_req.receiver.queue")) });
		broker.setDestinationInterceptors(new DestinationInterceptor[] { routing });

		broker.start();
		broker.waitUntilStarted();
		return broker;
	}

	private static CompositeTopic toQueue(String topics, String queue) {
		CompositeTopic route = new CompositeTopic();
		route.setName(topics);
		route.setForwardOnly(false);
		route.setForwardTo(Collections.singletonList(new ActiveMQQueue(queue)));
		return route;
	}

	private static void stop(BrokerService broker) {
		try {
			broker.stop();
		} catch (Exception e) {
			System.err.println("Failed to stop the broker: " + e.getMessage());
		}
	}
}
