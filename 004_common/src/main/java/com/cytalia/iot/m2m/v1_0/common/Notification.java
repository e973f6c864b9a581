/*
 * Binds a notification element sent to a subscriber: the event, verification and deletion flags,
 * the subscription reference, the creator and a forwarding URI. The event is a nested
 * NotificationEvent, which may in turn nest an OperationMonitor naming the operation and the
 * originator. Notification itself declares only setters, so its fields are read back only through
 * JAXB field access; NotificationEvent and OperationMonitor also expose getters.
 */
package com.cytalia.iot.m2m.v1_0.common;

import java.math.BigInteger;

import javax.xml.bind.annotation.XmlAccessType;
import javax.xml.bind.annotation.XmlAccessorType;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.bind.annotation.XmlSchemaType;
import javax.xml.bind.annotation.XmlType;

/**
 * oneM2M 1.0 notification sent to a subscriber.
 */
@XmlAccessorType(XmlAccessType.FIELD)
@XmlType(name = "notification", propOrder = { "notificationEvent", "verificationRequest", "subscriptionDeletion", "subscriptionReference", "creator", "notificationForwardingURI" })
@XmlRootElement(name = "notification")
public class Notification {

	// Holds at most one event; a null value leaves the element out.
	protected Notification.NotificationEvent notificationEvent;
	// These are Boolean wrappers, so each flag has three states: true, false, or absent when null.
	protected Boolean verificationRequest;
	protected Boolean subscriptionDeletion;
	protected String subscriptionReference;
	protected String creator;
	protected String notificationForwardingURI;

	public void setNotificationEvent(Notification.NotificationEvent value) {
		this.notificationEvent = value;
	}

	public void setVerificationRequest(Boolean value) {
		this.verificationRequest = value;
	}

	public void setSubscriptionDeletion(Boolean value) {
		this.subscriptionDeletion = value;
	}

	public void setSubscriptionReference(String value) {
		this.subscriptionReference = value;
	}

	public void setCreator(String value) {
		this.creator = value;
	}

	public void setNotificationForwardingURI(String value) {
		this.notificationForwardingURI = value;
	}

	/**
	 * The event a notification reports.
	 */
	@XmlAccessorType(XmlAccessType.FIELD)
	@XmlType(name = "", propOrder = { "representation", "operationMonitor", "resourceStatus" })
	public static class NotificationEvent {

		// Typed as anySimpleType, so after unmarshalling callers must check the runtime type of
		// the object before using it.
		@XmlSchemaType(name = "anySimpleType")
		protected Object representation;
		// An optional nested element; a null value leaves it out.
		protected Notification.NotificationEvent.OperationMonitor operationMonitor;
		// A status code held as an unbounded integer; only a setter is declared for it.
		protected BigInteger resourceStatus;

		public Object getRepresentation() {
			return representation;
		}

		public void setRepresentation(Object value) {
			this.representation = value;
		}

		public Notification.NotificationEvent.OperationMonitor getOperationMonitor() {
			return operationMonitor;
		}

		public void setOperationMonitor(Notification.NotificationEvent.OperationMonitor value) {
			this.operationMonitor = value;
		}

		public void setResourceStatus(BigInteger value) {
			this.resourceStatus = value;
		}

		/**
		 * The operation and originator that caused the event.
		 */
		@XmlAccessorType(XmlAccessType.FIELD)
		@XmlType(name = "", propOrder = { "operation", "originator" })
		public static class OperationMonitor {

			// The operation is a numeric code, like the operation field of RequestPrimitive.
			protected BigInteger operation;
			protected String originator;

			public BigInteger getOperation() {
				return operation;
			}

			public void setOperation(BigInteger value) {
				this.operation = value;
			}

			public String getOriginator() {
				return originator;
			}

			public void setOriginator(String value) {
				this.originator = value;
			}

		}

	}

}
