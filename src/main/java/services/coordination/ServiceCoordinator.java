package services.coordination;

import java.util.HashMap;
import java.util.Map;
import java.util.logging.Logger;

/**
 * Das Kerndesignkonzept dieser Software besteht darin, dass die GUI nur sehr
 * wenig Wissen ueber Funktionen des Systems besitzt. Vielmehr ist nur bekannt,
 * welche Daten erhoben werden muessen, damit die funktion ausgefuehrt werden
 * kann und welche Daten bei Fertigstellung an welcher Stelle im Programmablauf
 * erwartet werden. Fuer jede Funktionalitaet wird ein Objekt angelegt, das das
 * Interface {@link ServiceProvider} implementiert. Diese Klasse erwirbt sich
 * das Recht diesen Service anbieten zu duerfen, indem sie sich unter der
 * entsprechenden {@link ServiceID} registriert. Dies geschieht mit Hilfe eines
 * Service-Koordinators.
 * <br/>
 * Der Koordinator bildet jede {@link ServiceID} auf genau einen
 * {@link ServiceProvider} ab und leitet Anfragen fuer diesen Service an ihn
 * weiter.
 */
public class ServiceCoordinator {

    /**
     * Bildet jede serviceID (key) auf den zuletzt dafuer registrierten
     * serviceProvider (value) ab.
     */
    private final Map<ServiceID, ServiceProvider> serviceProviders
            = new HashMap<ServiceID, ServiceProvider>();

    /**
     * Meldet eine Klasse (z.B. SearchProgressView) als <code>ServiceProvider</code>
     * fuer die ServiceID - z.B SHOW_PROGRESS.
     * 
     * @param provider Klasse, die als ServiceProvider eingetragen werden soll
     * @param ids, moegliche Services, die die Klasse liefern kann
     */
    public void registerServiceProvider(final ServiceProvider provider, final ServiceID... ids) {
        // These assertions run only with -ea. Without it a null provider fails at getClass in the
        // log call, and null ids fail in the loop.
        assert provider != null;
        assert ids != null;

        for (ServiceID id : ids) {
            Logger.global.fine("Registriere Instanz von " + provider.getClass().getName()
                + " als Provider des Services " + id);
            // A later registration for the same id replaces the earlier provider. One provider may
            // hold several ids.
            serviceProviders.put(id, provider);
        }
    }

    /**
     * Leitet die Anfrage an den fuer den Service registrierten Provider weiter.
     * Ist kein Provider registriert, geschieht nichts.
     *
     * @param id Service, fuer den der Provider gefordert wird.
     * @param param Der zu verwendende Parameter.
     */
    public void requestService(final ServiceID id, final Parameter param) {
        assert id != null;

        // An id with no registered provider gives null here, and the request is dropped without
        // any error.
        final ServiceProvider serviceProvider = serviceProviders.get(id);
        if (serviceProvider != null) {
            Logger.global.finest("Fuehre Service " + id
                + " auf Instanz von " + serviceProvider.getClass().getName() + " aus.");
            // The provider runs on the caller's thread, so any exception it throws reaches the
            // requester.
            serviceProvider.performService(id, param);
        }
    }

}
