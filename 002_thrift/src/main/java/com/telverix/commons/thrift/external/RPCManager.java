/*
 * Holds one process-wide RPCService, created by whichever startRPCService overload is called first
 * and reused while it reports running. Each overload builds a new service only when none exists or
 * the current one has stopped. Otherwise it returns the existing service and ignores the new
 * arguments.
 */
package com.telverix.commons.thrift.external;

import java.io.IOException;

/**
 * Utility for doing multiple RPC functions.
 * This Manager can host an RPC service.
 */
public class RPCManager {

    /**
     * Created eagerly at class load and reachable only through getINSTANCE, since the constructor
     * is private.
     */
    private static RPCManager INSTANCE = new RPCManager();

    private RPCService m_rpcService;

    private RPCManager()
    {

    }

    public static RPCManager getINSTANCE() {
        return INSTANCE;
    }

    public RPCService startRPCService(int port) throws IOException {
        // A running service wins over the arguments: after starting on port 8080, a call with port
        // 9090 returns the 8080 service.
        if(m_rpcService == null || m_rpcService.isRunning() == false) {
            m_rpcService = new RPCService(port);
        }
        return m_rpcService;
    }

    public RPCService startRPCService(int port, int minThreads, int maxThreads) throws IOException {
        if(m_rpcService == null || m_rpcService.isRunning() == false) {
            m_rpcService = new RPCService(port, minThreads, maxThreads);
        }
        return m_rpcService;
    }

    public RPCService startRPCService(int port, int minThreads, int maxThreads, int tcpBacklog) throws IOException {
        if(m_rpcService == null || m_rpcService.isRunning() == false) {
            m_rpcService = new RPCService(port, minThreads, maxThreads, tcpBacklog);
        }
        return m_rpcService;
    }

    public RPCService startRPCService(String host, int port) throws IOException {
        if(m_rpcService == null || m_rpcService.isRunning() == false) {
            m_rpcService = new RPCService(host, port);
        }
        return m_rpcService;
    }

    public RPCService startRPCService(String host, int port, int minThreads, int maxThreads) throws IOException {
        if(m_rpcService == null || m_rpcService.isRunning() == false) {
            m_rpcService = new RPCService(host, port, minThreads, maxThreads);
        }
        return m_rpcService;
    }

    /**
     * Returns null before any start call, and may return a service that has since stopped.
     */
    public RPCService getRPCService() {
        return m_rpcService;
    }
}
