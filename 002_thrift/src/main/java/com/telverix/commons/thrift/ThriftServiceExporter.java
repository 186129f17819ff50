/*
 * Starts a Thrift server on a background thread and routes all its calls through one
 * ThriftMultiplexer, to which services are added and removed with bind and unbind. startServer
 * opens the listening socket and builds a simple or thread-pool server whose binary protocol is
 * wrapped in TWrapperProtocol. It then loops on serve until close sets the shared closed flag and
 * stops the server. Both constructors start serving before any bind, so calls that arrive before a
 * service is bound get an unknown-method reply.
 */
package com.telverix.commons.thrift;

import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.UnknownHostException;
import java.text.MessageFormat;
import java.util.concurrent.RejectedExecutionException;

import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TBinaryProtocol;
import org.apache.thrift.protocol.TProtocolFactory;
import org.apache.thrift.server.TServer;
import org.apache.thrift.server.TSimpleServer;
import org.apache.thrift.server.TThreadPoolServer;
import org.apache.thrift.transport.TServerSocket;
import org.apache.thrift.transport.TServerTransport;
import org.apache.thrift.transport.TTransportException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThriftServiceExporter {


    private static Logger logger = LoggerFactory.getLogger(ThriftServiceExporter.class);
    
    	
	private ThriftMultiplexer m_multiplexer = new ThriftMultiplexer();

	private TServer m_server;

	private volatile boolean m_closed;
	
	
	/**
	 * Creates a Thrift Server to handle incoming connection of
	 * all bound services.
	 */
	public ThriftServiceExporter(int port, boolean multiThreaded) throws TTransportException {
		// With no host the server listens on all local addresses, and the backlog of 250 is not
		// applied because only the host path passes it to a ServerSocket; the pool defaults are 5
		// to 10 workers.
		this.startServer(null, port, multiThreaded, 5, 10, 250);
	}


	public ThriftServiceExporter(String host, int port, int minThreads, int maxThreads, int tcpBacklog) throws TTransportException {
		// This constructor always uses the thread-pool server.
		this.startServer(host, port, true, minThreads, maxThreads, tcpBacklog);
	}


	public static String extractStackTrace(Throwable e) {
		StringWriter sw = new StringWriter();
		PrintWriter pw = new PrintWriter(sw);
		e.printStackTrace(pw);
		return sw.toString();
	}

	private void startServer(String host, int port, boolean multiThreaded, int minThreads, int maxThreads, int tcpBacklog) throws TTransportException {
		
	    TServerTransport transport = null;
	    
	    logger.info(MessageFormat.format("Starting Thrift Server with : \nHost : {0}\nPort : {1}\nMultiThread ? : {2}\nMinThreads : {3}\nMaxThreads : {4}\nTcpBacklog : {5}", host, port, multiThreaded, minThreads, maxThreads, tcpBacklog ));
	    
	    // An unknown host is reported without the original cause, while other I/O failures, such
	    // as the port already being in use, keep it.
	    if (host != null){
	        try{
	            InetAddress address = InetAddress.getByName(host);
	            ServerSocket serverSocket = new ServerSocket(port, tcpBacklog, address);
	            transport = new TServerSocket(serverSocket);
	        }catch (UnknownHostException e){
	            throw new TTransportException("Unknown host ["+ host +"]. Could not open service on this host.");
	        } catch (IOException e) {
	            throw new TTransportException(e.getMessage(), e);
            }
	    }else{
	        transport = new TServerSocket(port);
	    }

		// The outer wrapper is the protocol the multiplexer casts and arms for replay; it forwards
		// to an inner wrapper around a binary protocol with strict read and strict write.
		TProtocolFactory protocolFactory = new TWrapperProtocol.Factory(new TWrapperProtocol.Factory(new TBinaryProtocol.Factory(true, true)));
		
		final TServer server;
		if (multiThreaded) {
		        TThreadPoolServer.Args serverArgs = new TThreadPoolServer.Args(transport);
		        serverArgs.processor(this.m_multiplexer);
		        serverArgs.minWorkerThreads(minThreads);
		        serverArgs.maxWorkerThreads(maxThreads);
		        serverArgs.protocolFactory(protocolFactory);
		        server = new TThreadPoolServer(serverArgs);
		} else {
		    TServer.Args serverArgs = new TServer.Args(transport);
		    serverArgs.protocolFactory(protocolFactory);
	        serverArgs.processor(m_multiplexer);
			server = new TSimpleServer(serverArgs);
		}
		
		Runnable runnable = () -> {
		    boolean canServe = true;
		    // serve blocks until the server stops. A RejectedExecutionException restarts serving,
		    // any other Throwable ends the loop, and a normal return ends it only once m_closed is
		    // set.
		    while (canServe && !m_closed){
		        try{
		            logger.info("THRIFT_SERVICE : Accepting requests now");
		            server.serve();
		        }catch(RejectedExecutionException rex){
		            logger.error("THRIFT_SERVICE : Request rejected exception", rex);
		        }catch(Throwable th){
		            canServe = false;
		            logger.error("THRIFT_SERVICE : Unrecoverable error", th);
		        }
		    }
		    logger.info("Shutting down thrift server");
		};
		
		m_server = server;
		final Thread th = new Thread(runnable);
        th.start();
	}


	public void close() {
		// The flag is set before stop so that when serve returns, the loop sees it and exits
		// instead of serving again; volatile makes the write visible to the serving thread.
		m_closed = true;
		m_server.stop();
	}

	public <T> void bind(Class<T> serviceInterface, TProcessor processor) {
		this.m_multiplexer.multiplex(serviceInterface, processor);
	}
	
	public <T> void unbind(Class<T> serviceClass) {
	    this.m_multiplexer.demultiplex(serviceClass);
	}

}
