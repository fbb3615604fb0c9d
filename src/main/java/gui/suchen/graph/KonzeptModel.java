/*
 * Holds one graph concept by its URI and starts, during construction, two low-priority daemon
 * threads: one loads the ontology class, the other searches reports for this concept across all
 * sections. The getters for these results block until their task is finished, while reportsLoaded
 * checks without waiting and a LoadListener can be told when the search ends. Parent and child
 * neighbor URIs are fetched lazily per relation and kept in two separate caches.
 */
package gui.suchen.graph;

import com.hp.hpl.jena.ontology.OntClass;

import controll.RelationCacheControll;

import gui.search.ReportInfo;

import io.JenaLib;

import java.util.Arrays;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;

import services.suchen.ReportSuchErgebnis;
import services.suchen.ReportSuchKonfiguration;
import services.suchen.SuchService;

import tools.ConcurrentCache;
import tools.Enums;

/**
 * Datenspeicher der Graphknoten. 
 * 
 */
public class KonzeptModel {

	private final String url;
	private final FutureTask<OntClass> ontologyClassFuture;
	private final FutureTask<ReportSuchErgebnis> reportIDsFutureTask;
	/**
	 * Loaded synchronously in the constructor, separately from ontologyClassFuture.
	 */
	private OntClass ontologyClass;
	/**
	 * Zwischenspeicher der Elternknoten je Relation.
	 */
	private final ConcurrentCache<Enums.Relation, List<String>> parents = new ConcurrentCache<>();
	/**
	 * Zwischenspeicher der Kindknoten je Relation.
	 */
	private final ConcurrentCache<Enums.Relation, List<String>> children = new ConcurrentCache<>();
	/**
	 * Wird informiert, wenn die Befunde geladen sind.
	 */
	private LoadListener listener;


	/**
	 * The threads start inside the constructor, so both tasks are already running when the object
	 * is returned; as daemon threads they do not keep the JVM alive.
	 */
	public KonzeptModel(String uri) {
		assert uri != null;
		this.url = uri;
		this.ontologyClass = JenaLib.getClassFromString(uri);
		this.ontologyClassFuture = new FutureTask<>(new Callable<OntClass>() {
			@Override
			public OntClass call() {
				return JenaLib.getClassFromString(uri);
			}
		});
		this.reportIDsFutureTask = new FutureTask<>(new Callable<ReportSuchErgebnis>() {
			@Override
			public ReportSuchErgebnis call() {
				ReportSuchKonfiguration config = new ReportSuchKonfiguration(
						Arrays.asList(Enums.Section.values()), false);
				config.setConcepts(getURL());
				ReportSuchErgebnis result = new SuchService().sucheReports(config);
				// The listener is called on the background thread before the task has completed,
				// so inside onLoaded reportsLoaded() may still return false; a listener set after
				// the search has finished is never called.
				announceFinish();
				return result;
			}
		});
		Thread ontologyClassThread = new Thread(ontologyClassFuture);
		Thread reportIDsThread = new Thread(reportIDsFutureTask);
		ontologyClassThread.setDaemon(true);
		reportIDsThread.setDaemon(true);
		// niedrige Prioritaet
		ontologyClassThread.setPriority(Thread.MIN_PRIORITY);
		reportIDsThread.setPriority(Thread.MIN_PRIORITY);
		ontologyClassThread.start();
		reportIDsThread.start();
	}

	protected void announceFinish() {
		if (listener != null) {
			listener.onLoaded();
		}
	}

	/**
	 * 
	 * @return URI dieses Objektes.
	 */
	public String getURL() {
		return url;
	}

	public ReportSuchErgebnis getReportErgebnisse() {
		try {
			// Blocks until the search ends; its checked exceptions are rethrown wrapped in
			// RuntimeException.
			return reportIDsFutureTask.get();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		} catch (ExecutionException e) {
			throw new RuntimeException(e);
		}
	}

	public Collection<ReportInfo> getReports() {
		return getReportErgebnisse().getReports();
	}

	public boolean reportsLoaded() {
		return reportIDsFutureTask.isDone();
	}

	private OntClass getOntologyClass() {
		try {
			return ontologyClassFuture.get();
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		} catch (ExecutionException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Methode liefert den Elternknoten beziehungsweise Kindknoten, je nachdem, was
	 * true beziehungsweise false ist.
	 */
	public List<String> getNeighbors(boolean findParents, Enums.Relation relation) {
		assert relation != null;
		ConcurrentCache<Enums.Relation, List<String>> cache = findParents ? parents : children;
		// Fast path without taking the lock when this relation is already cached.
		List<String> result = cache.get(relation);
		if (result != null) {
			return result;
		}
		cache.writeLock(relation);
		try {
			// Checked again under the lock for this relation, because another thread may have
			// filled the entry while this one waited; this keeps the query to one per relation and
			// direction.
			result = cache.get(relation);
			if (result == null) {
				// Anfrage je nach Bedarf
				cache.put(relation, result = findParents ? RelationCacheControll
						.findParents(relation, url) : RelationCacheControll
						.findChildren(relation, url));
			}
			return result;
		} finally {
			// Released in finally so a failing query does not leave the relation locked.
			cache.writeUnLock(relation);
		}
	}
	
	public void setListener(LoadListener listener) {
		this.listener = listener;
	}
}
