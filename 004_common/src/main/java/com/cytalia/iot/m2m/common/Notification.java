/*
 * Models a notification delivered to a subscriber. The event is nested in NotificationEvent, and
 * the operation that triggered it is nested further in OperationMonitor. All three classes expose
 * only getters, so instances are populated by JAXB unmarshalling into the fields.
 */
package com.cytalia.iot.m2m.common;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.10 notification sent to a subscriber.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "notification", propOrder = { "notificationEvent", "verificationRequest", "subscriptionDeletion", "subscriptionReference", "creator", "notificationForwardingURI" })
@XmlRootElement(name = "notification")
public class Notification {

	protected Notification.NotificationEvent notificationEvent;
	protected Boolean verificationRequest;
	protected Boolean subscriptionDeletion;
	protected String subscriptionReference;
	protected String creator;
	protected String notificationForwardingURI;

	public Notification.NotificationEvent getNotificationEvent() {
		return notificationEvent;
	}

	// Returns null rather than false when the element is missing, so compare with Boolean.TRUE
	// instead of unboxing. The same applies to isSubscriptionDeletion.
	public Boolean isVerificationRequest() {
		return verificationRequest;
	}

	public Boolean isSubscriptionDeletion() {
		return subscriptionDeletion;
	}

	public String getSubscriptionReference() {
		return subscriptionReference;
	}

	public String getCreator() {
		return creator;
	}

	public String getNotificationForwardingURI() {
		return notificationForwardingURI;
	}

	/**
	 * The event a notification reports.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "representation", "operationMonitor", "notificationEventType" })
	public static class NotificationEvent {

		// Typed Object and mapped to anySimpleType, so its runtime class depends on the
		// unmarshaller and the input. Check the type before casting.
		@XmlSchemaType(name = "anySimpleType")
		protected Object representation;
		protected Notification.NotificationEvent.OperationMonitor operationMonitor;
		protected BigInteger notificationEventType;

		public Object getRepresentation() {
			return representation;
		}

		public Notification.NotificationEvent.OperationMonitor getOperationMonitor() {
			return operationMonitor;
		}

		public BigInteger getNotificationEventType() {
			return notificationEventType;
		}

		/**
		 * The operation and originator that caused the event.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "operation", "originator" })
		public static class OperationMonitor {

			// Kept as a raw integer code. Nothing here maps it to a named operation.
			protected BigInteger operation;
			protected String originator;

			public BigInteger getOperation() {
				return operation;
			}

			public String getOriginator() {
				return originator;
			}

		}

	}

}
