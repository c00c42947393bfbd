/*
 * Holds one service farm: routing method, name, disable period, sensitivity threshold, and its
 * nodes in a map by node id. registServiceNode adds nodes one at a time and refuses missing or
 * repeated ids, so getServiceNodes lists distinct ids in registration order.
 */
package ec02.af.data;

import ec02.enums.ERoutingMethod;
import ec02.exception.ServiceFarmException;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A warm service-farm element: its routing method, timings and nodes, keyed by node id.
 */
public class ServiceFarm
{
	private ERoutingMethod method;
	private String name;
	private int disablePeriod;
	private int sensitivityThreshold;
	/**
	 * Insertion-ordered, so the node list follows registration order.
	 */
	private Map<String, ServiceNode> serviceNodes = new LinkedHashMap<String, ServiceNode>();

	public ServiceFarm(ERoutingMethod method)
	{
		this.method = method;
	}

	public ERoutingMethod getMethod()
	{
		return method;
	}

	public void setMethod(ERoutingMethod method)
	{
		this.method = method;
	}

	public String getName()
	{
		return name;
	}

	public void setName(String name)
	{
		this.name = name;
	}

	/**
	 * In milliseconds.
	 */
	public int getDisablePeriod()
	{
		return disablePeriod;
	}

	public void setDisablePeriod(int disablePeriod)
	{
		this.disablePeriod = disablePeriod;
	}

	public int getSensitivityThreshold()
	{
		return sensitivityThreshold;
	}

	public void setSensitivityThreshold(int sensitivityThreshold)
	{
		this.sensitivityThreshold = sensitivityThreshold;
	}

	/**
	 * A node needs an id that no other node of this farm has.
	 */
	public void registServiceNode(ServiceNode serviceNode) throws ServiceFarmException
	{
		if (serviceNode.getId() == null || serviceNode.getId().isEmpty())
		{
			throw new ServiceFarmException("service node has no id");
		}
		if (serviceNodes.containsKey(serviceNode.getId()))
		{
			// The node already registered is kept; the farm is unchanged when either check throws.
			throw new ServiceFarmException("service node already registered : " + serviceNode.getId());
		}
		serviceNodes.put(serviceNode.getId(), serviceNode);
	}

	public List<ServiceNode> getServiceNodes()
	{
		// A fresh list each call: adding to or removing from it leaves the farm's nodes as they
		// are, though the node objects are the same.
		return new ArrayList<ServiceNode>(serviceNodes.values());
	}
}
