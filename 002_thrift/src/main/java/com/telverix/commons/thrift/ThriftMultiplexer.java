/*
 * Routes incoming Thrift calls to one of several service processors by method name, so many
 * services can share one server. multiplex and demultiplex fill and empty a map from each method
 * name declared by a service interface to that service's processor. process peeks at the message
 * header through a TWrapperProtocol, arms its replay so the chosen processor can read the header
 * again, and then dispatches. Unknown names and unchecked failures are answered with a
 * TApplicationException reply carrying the caller's method name and sequence id.
 */
package com.telverix.commons.thrift;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

import org.apache.thrift.TApplicationException;
import org.apache.thrift.TException;
import org.apache.thrift.TProcessor;
import org.apache.thrift.protocol.TMessage;
import org.apache.thrift.protocol.TMessageType;
import org.apache.thrift.protocol.TProtocol;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThriftMultiplexer implements TProcessor {

    private static Logger logger = LoggerFactory.getLogger(ThriftMultiplexer.class); 
    
    /**
     * Keyed by method name only, so overloads share one entry and two services cannot both declare
     * a method with the same name.
     */
    private Map<String, TProcessor> m_methodServiceMap = new HashMap<String, TProcessor>();    

    
    /**
     * This function multiplexes many services to one server.
     */
    public <T> void multiplex(Class<T> serviceInterfaceClass, TProcessor serviceProcessor) {
        // Only methods declared directly on the interface are registered, not inherited ones; all
        // names are checked before any is added, so a conflict throws and leaves the map
        // unchanged.
        Method[] methods = serviceInterfaceClass.getDeclaredMethods();
        for (Method method : methods) {
            TProcessor service = m_methodServiceMap.get(method.getName());
            if (service != null) {
                throw new IllegalStateException("Cannot export [" + serviceInterfaceClass + "]. Method [" + method.getName()
                        + "] already used by [" + service + "]");
            }
        }

        for (Method method : methods) {
            m_methodServiceMap.put(method.getName(), serviceProcessor);
        }
    }

    /**
     * This function removes the methods of a multiplexed service.
     */
    public <T> void demultiplex(Class<T> serviceInterfaceClass) {
        // Removes entries by name alone, whichever processor they currently point to.
        for (Method method : serviceInterfaceClass.getDeclaredMethods()) {
            m_methodServiceMap.remove(method.getName());
        }
    }


    @Override
    public boolean process(TProtocol iprot, TProtocol oprot) throws TException {
        // Requires the input protocol to be a TWrapperProtocol; any other type fails with
        // ClassCastException before anything is read.
        TWrapperProtocol wrapperProtocol = (TWrapperProtocol) iprot;
        TMessage msg = iprot.readMessageBegin();
        // The header has already been consumed from the transport, so arming the replay lets the
        // delegated processor's own readMessageBegin receive the same header.
        wrapperProtocol.cacheBeginMessageOneTime();
        String methodName = msg.name;

        TProcessor processor = m_methodServiceMap.get(methodName);

        if (processor == null) {
            iprot.readMessageEnd();
            TApplicationException x = new TApplicationException(TApplicationException.UNKNOWN_METHOD, "Invalid method name: '" + msg.name
                    + "'");
            // The reply reuses the request's name and seqid so the client can match it to its
            // call; returning true keeps the connection being served.
            oprot.writeMessageBegin(new TMessage(msg.name, TMessageType.EXCEPTION, msg.seqid));
            x.write(oprot);
            oprot.writeMessageEnd();
            oprot.getTransport().flush();
            return true;
        }
        try {
            // A TException thrown by the processor is not caught here and propagates to the
            // server.
            return processor.process(iprot, oprot);

        } catch (RuntimeException e) {
            String errorMessage = createErrorMessage(methodName, e);
            sendErrorToClient(msg, errorMessage, oprot, TApplicationException.INTERNAL_ERROR);
        } catch (OutOfMemoryError error) {
            logger.error("error while executing processor: " + processor, error);
            String errorMessage = createErrorMessage(methodName, null);
            sendErrorToClient(msg, errorMessage, oprot, TApplicationException.INTERNAL_ERROR);
        } catch (Error error) {
            logger.error("error while executing processor: " + processor, error);
            String errorMessage = createErrorMessage(methodName, error);
            sendErrorToClient(msg, errorMessage, oprot, TApplicationException.INTERNAL_ERROR);
        }

        return true;

    }
    

    private void sendErrorToClient(TMessage receivedMessage, String errorMessage, TProtocol oprot, int exceptionType) throws TException {
        // Create an exception
        TApplicationException x = new TApplicationException(exceptionType, errorMessage);

        // Return the received message to client - just change the type to Exception
        oprot.writeMessageBegin(new TMessage(receivedMessage.name, TMessageType.EXCEPTION, receivedMessage.seqid));
        x.write(oprot);
        oprot.writeMessageEnd();
        oprot.getTransport().flush();
    }
    
    
    private String createErrorMessage(String methodName, Throwable th) {
        StringBuilder builder = new StringBuilder();
        builder.append("Internal Server Error occured while executing method [");
        builder.append(methodName);
        builder.append("] ");
        if (th != null) {
            builder.append(this.encodeStackTrace(th));
        }
        
        return builder.toString();
    }
    
    private String encodeStackTrace(Throwable th) {
        // Initial capacity is 256 * 1024 = 262144 bytes and grows if the trace is longer; the
        // bytes are decoded with the platform default charset, the same one the PrintStream used
        // to encode them.
        ByteArrayOutputStream baos = new ByteArrayOutputStream(256 * 1024);
        PrintStream printStream = new PrintStream(baos);
        try {
            th.printStackTrace(printStream);
            printStream.flush();
            return new String(baos.toByteArray());
        } finally {
            printStream.close();
        }
    }

}
