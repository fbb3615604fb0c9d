package services.coordination;

/**
 * Ein Serviceprovider ruft eine geforderte
 * Funktion auf.
 * 
 * @see ServiceCoordinator#requestService(ServiceID, Parameter)
 */
public interface ServiceProvider {
    /**
     * Fuehrt die Aktion <code>service</code> mit dem Parameter
     * <code>param</code> aus.
     * 
     * @param service
     * @param param
     */
    public void performService(ServiceID service, Parameter param);
}
