/* Stand-in for the maker's service discovery client (not served by any registry): see the README. */
package com.telverix.servicediscovery.services;

public class RabbitMQService {
	private final String address;
	private final int port;
	private final String userName;
	private final String password;

	public RabbitMQService(String address, int port, String userName, String password) {
		this.address = address;
		this.port = port;
		this.userName = userName;
		this.password = password;
	}

	public String getAddress() {
		return address;
	}

	public int getPort() {
		return port;
	}

	public String getUserName() {
		return userName;
	}

	public String getPassword() {
		return password;
	}
}
