/* Stand-in for the maker's service discovery client (not served by any registry): see the README. */
package com.telverix.servicediscovery.model;

public enum KnownService {
	PEB_MQ_RABBITMQ
}
