/*
 * Adapts the CktlPrinter contract to one SIXClient, built in initPrinter from the SIX_SERVICE_HOST
 * and SIX_SERVICE_PORT entries of a configuration table. Each call is forwarded to that client,
 * and results, status codes and messages are read back from its description() object. Until
 * initPrinter runs, the client is null and every method returns a fixed fallback value. Print
 * calls first set the data source and print only if the description reports no error. waitForJob
 * refreshes the status of a job started with printFileDiffered until it is no longer in progress.
 */
package fr.ellevia.cri.print;

import java.io.InputStream;
import java.util.Dictionary;
import java.util.Hashtable;

import org.zalmerix.fwkcktlwebapp.common.print.CktlPrinter;
import org.zalmerix.fwkcktlwebapp.common.print.SIXClient;
import org.zalmerix.fwkcktlwebapp.common.util.StringCtrl;

/**
 * Implementation de CktlPrinter pour le logiciel SIX.
 */
@Deprecated
public class SIXPrinter extends CktlPrinter {

    /**
     * Null until initPrinter; every method checks it and then returns a fallback such as null, -1,
     * false, 1 or 10 instead of contacting the service.
     */
    private SIXClient client = null;
    /**
     * Kept after initPrinter so that reset can read SIX_USE_COMPRESSION again each time it runs.
     */
    private Hashtable config;

    /**
     * {@inheritDoc}
     */
    @Override
    public void initPrinter(Hashtable config) {
        this.config = config;
        // The port entry is read as a String and converted with StringCtrl.toInt, which is given
        // -1 as its second argument.
        client = new SIXClient((String) config.get("SIX_SERVICE_HOST"), StringCtrl.toInt((String) config.get("SIX_SERVICE_PORT"), -1));
        // Applies the configured compression flag to the new client straight away.
        reset();
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Dictionary checkService() {
        // Returns null when no client has been created yet.
        return (client == null ? null : client.checkService());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean checkTemplate(String templateId) {
        return (client == null ? false : client.checkTemplate(templateId));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public InputStream printFileImmediate(String templateId, String dataSrcPath) {
        InputStream result = null;
        if (client != null) {
            client.setDataSource(dataSrcPath);
            // Errors from setDataSource are reported only through description(), so printing is
            // skipped when it reports one and null is returned.
            if (!client.description().hasError()) {
                result = client.printFileImmediate(templateId);
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public InputStream printFileImmediate(String templateId, InputStream dataStream, long streamLenght) {
        InputStream result = null;
        if (client != null) {
            client.setDataSource(dataStream, streamLenght);
            if (!client.description().hasError()) {
                result = client.printFileImmediate(templateId);
            }
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void printFileImmediate(String templateId, String dataSrcPath, String resultFilePath) {
        if (client != null) {
            client.setDataSource(dataSrcPath);
            if (!client.description().hasError()) {
                client.printFileImmediate(templateId, resultFilePath);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void printFileImmediate(String templateId, InputStream dataStream, long streamLenght, String resultFilePath) {
        if (client != null) {
            client.setDataSource(dataStream, streamLenght);
            if (!client.description().hasError()) {
                client.printFileImmediate(templateId, resultFilePath);
            }
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int printFileDiffered(String templateId, String dataSrcPath) {
        // -1 means no job was started, either because there is no client or because the data
        // source reported an error.
        int jobId = -1;
        if (client != null) {
            client.setDataSource(dataSrcPath);
            if (!client.description().hasError()) {
                jobId = client.printFileDiffered(templateId);
            }
        }
        return jobId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int printFileDiffered(String templateId, InputStream dataStream, long streamLenght) {
        int jobId = -1;
        if (client != null) {
            client.setDataSource(dataStream, streamLenght);
            if (!client.description().hasError()) {
                jobId = client.printFileDiffered(templateId);
            }
        }
        return jobId;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void waitForJob(int jobId, int frequencyInSeconds) {
        if (frequencyInSeconds <= 0) {
            throw new IllegalArgumentException("Le parametre \"sec\" doit etre superieur a 0");
        }
        // Converts the polling period to milliseconds for Object.wait; for example, 5 seconds
        // gives 5000.
        long millisecondsFrequency = frequencyInSeconds * 1000;
        // wait needs the monitor of this object. The timed wait acts as a pause between polls, and
        // a notify on this object would end it early. Because the wait comes first, one full
        // period passes before the first status check, and the loop ends as soon as jobStatus is
        // not 3.
        synchronized (this) {
            do {
                try {
                    wait(millisecondsFrequency);
                } catch (InterruptedException ex) {
                    // The caller cancels the wait: keep its interrupt status and stop polling.
                    Thread.currentThread().interrupt();
                    return;
                }
                // The returned status is ignored; the call is made because it refreshes
                // description().jobStatus, which isPrintInProgress reads next.
                getPrintStatus(jobId);
            } while (isPrintInProgress());
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public InputStream getPrintResult(int jobId) {
        return (client == null ? null : client.getPrintResult(jobId));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void getPrintResult(int jobId, String resultPath) {
        if (client != null) {
            client.getPrintResult(jobId, resultPath);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getPrintStatus(int jobId) {
        // Without a client this returns 1, the same status that isPrintError treats as an error.
        int result = 1;
        if (client != null) {
            client.getPrintStatus(jobId);
            result = client.description().jobStatus;
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getValidationReference(String templateId) {
        // Returns an empty string rather than null when there is no client.
        return (client == null ? "" : client.getDTDReference(templateId));
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void closePrint(int jobId) {
        if (client != null) {
            client.closePrint(jobId);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void cancelPrint(int jobId) {
        if (client != null) {
            client.cancelPrint(jobId);
        }
    }

    /**
     * Positionne l'utilisation de la compression du flux de donnees.
     * 
     */
    public void setUseContentCompression(boolean state) {
        if (client != null) {
            client.setUseContentCompression(state);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setUseValidation(boolean state) {
        if (client != null) {
            client.setUseValidation(state);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setJobAliveTimeout(long milliseconds) {
        if (client != null) {
            client.setJobAliveTimeout(milliseconds);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setReceiptURL(String urlSource) {
        if (client != null) {
            client.setReceiptURL(urlSource);
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void setResultFormat(byte state) {
        if (client != null) {
            client.setResultFormat(state);
        }
    }

    /* autres */

    /**
     * {@inheritDoc}
     */
    @Override
    public void reset() {
        if (client != null) {
            client.reset();
            // Reapplies the compression flag from config after the client's reset. A value set
            // earlier through setUseContentCompression is therefore replaced by the configured
            // one.
            client.setUseContentCompression(StringCtrl.toBool((String) config.get("SIX_USE_COMPRESSION")));
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void terminate() {
        if (client != null) {
            client.terminate();
        }
    }

    // TESTS

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasError() {
        // A missing client counts as an error, which matches getErrorCode returning 10 and
        // getMessage explaining that the client is not initialised.
        return (client == null ? true : client.description().hasError());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasWarning() {
        return (client == null ? false : client.description().hasWarning());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean hasSuccess() {
        return (client == null ? false : client.description().hasSuccess());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPrintInProgress() {
        boolean result = false;
        if (client != null) {
            result = (client.description().jobStatus == 3);
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPrintExists() {
        boolean result = false;
        if (client != null) {
            // Only status 4 means the job does not exist; every other status, including error,
            // counts as existing.
            result = (client.description().jobStatus != 4);
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPrintError() {
        boolean result = true;
        if (client != null) {
            // True only for status 1, and true by default when there is no client.
            result = (client.description().jobStatus == 1);
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPrintWarning() {
        boolean result = false;
        if (client != null) {
            result = (client.description().jobStatus == 2);
        }
        return result;
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public boolean isPrintSuccess() {
        boolean result = false;
        if (client != null) {
            // Status 2 counts as a success here and also as a warning in isPrintWarning. Status 0
            // is a plain success, and status 1 (error) and status 3 (in progress) are not
            // successes.
            result = (client.description().jobStatus == 0 || client.description().jobStatus == 2);
        }
        return result;
    }

    /* INFOS */

    /**
     * {@inheritDoc}
     */
    @Override
    public String getMessage() {
        return (client == null ? "Le client n'est pas initialise" : client.description().getMessage());
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public byte getErrorCode() {
        // 10 is returned only when the client has not been created.
        return (client == null ? 10 : client.description().errorCode);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public long getContentSize() {
        if (client == null) {
            return -1;
        }
        long result = client.description().contentSize;
        // Both -1 and Long.MIN_VALUE are mapped to -1, so callers check a single value for an
        // unknown size; a size of 2048, for example, is returned as is.
        return (result == -1L || result == Long.MIN_VALUE ? -1 : result);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public String getContentName() {
        return (client == null ? null : client.description().contentName);
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public int getJobID() {
        // -1 without a client, the same value printFileDiffered returns when no job was started.
        return (client == null ? -1 : client.description().jobId);
    }
}
