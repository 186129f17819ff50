/* Stand-in for the maker's service discovery client (not served by any registry): see the README.
 * It finds a known service in the system properties servicediscovery.<SERVICE>.address, .port, .username and .password. */
package com.telverix.servicediscovery;

import com.telverix.servicediscovery.model.KnownService;
import com.telverix.servicediscovery.services.RabbitMQService;

public class ServiceDiscovery {
	private static final ServiceDiscovery INSTANCE = new ServiceDiscovery();

	private ServiceDiscovery() {
	}

	public static ServiceDiscovery getInstance() {
		return INSTANCE;
	}

	public Object get(KnownService service) {
		return new RabbitMQService(setting(service, "address"), Integer.parseInt(setting(service, "port")),
				setting(service, "username"), setting(service, "password"));
	}

	private static String setting(KnownService service, String name) {
		String key = "servicediscovery." + service.name() + "." + name;
		String value = System.getProperty(key);
		if (value == null || value.isEmpty()) {
			throw new IllegalStateException("service " + service + " is not configured: set the system property " + key);
		}
		return value;
	}
}
