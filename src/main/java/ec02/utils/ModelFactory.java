/*
 * Instantiates an AbstractAF subclass by class name through a lazily created shared factory.
 * setModel stores the name, createModel loads the class from the default class loader or else from
 * ModelClassLoader and calls its public no-argument constructor, and getModel returns the last
 * created instance, which is null until createModel succeeds.
 */
package ec02.utils;

import ec02.af.abstracts.AbstractAF;
import ec02.exception.ModelFactoryException;

public class ModelFactory {
	
	private static ModelFactory factory = null;
	private String modelName = null;
	private AbstractAF currentModel = null;
	
	public static ModelFactory getInstance() {
		// Not synchronized, so concurrent first calls can each build their own factory.
		if (factory == null) {
			factory = new ModelFactory();
		}
		
		return factory;
	}
	
	public void setModel(String modelClassName) {
		modelName = modelClassName;
	}
	
	public void createModel() throws ModelFactoryException {
		Class<?> clz = null;
		
		// use default java class loader
		try {
			clz = Class.forName(modelName);
		} catch (ClassNotFoundException e) {	
		}
		
		if (clz == null) {
			// maybe model class stored in another class path or .jar
			try {
				clz = ModelClassLoader.getInstance().loadAbstractAFClass(modelName);
			} catch (ClassNotFoundException e) {
				throw new ModelFactoryException("cannot initial class : " + e.getMessage());
			} 
		}
		
		if (clz != null) {	
			try {
				currentModel = (AbstractAF) clz.getConstructor().newInstance();
			} catch (Exception e) {
				throw new ModelFactoryException(e.getMessage());
			}
		} else {
			throw new ModelFactoryException("error,cannot create model");
		}
	}
	
	public AbstractAF getModel() {
		return currentModel;
	}
}
