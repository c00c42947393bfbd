package ec02.enums;

/**
 * Routing methods of a service farm. Constant names spell the method attribute of the
 * service-farm element, so keep their case exactly as written.
 */
public enum ERoutingMethod {

	roundrobin,
	priority;
}
