package controll;

import gui.MainFrame;
import gui.report.CaseEditorMainPanel;
import gui.search.Search;
import gui.statistic.Statistic;
import gui.suchen.graph.DefaultGraphUI;

import io.OntmanagerAccess;
import io.SQLDBAccess;
import io.XMLDBAccess;

import services.coordination.Parameter;
import services.coordination.ServiceCoordinator;
import services.coordination.ServiceID;
import services.coordination.ServiceProvider;
import services.similarity.SimilarReportsSearch;
import services.suchen.SuchService;

/*
 * Controll all mayor Operations(MVC)
 * all public fields and methods must be made thread-safe and only one method holds a lock at one
 * time
 */
public class MainControll {
  // all generall components we need
  // TODO desellect all of them if there is no connction tothe Main Panel
  // TODO make locks if mainFrame is locked
  private static Statistic statisticp;
  private static Search searchp;
  private static CaseEditorMainPanel reportmainp;
  private static CaseEditorControll casecontroll;

  // the mainFrame of the Controller
  private static MainFrame mf;

  /**
   * coordinates all service requests
   */
  public static final ServiceCoordinator SERVICECOORDINATOR = new ServiceCoordinator();

  /**
   * the uis of default graph UI looks like the one from the globalSearchview
   */
  public static final DefaultGraphUI DEFAULT_GRAPH_UI = new DefaultGraphUI();

  /*
   * initialize the status for the controller, must be done before any other operation is done
   * works thread-save
   */
  public static void init(MainFrame m) {
    // Connections and the ontology are set up before any panel or service is created.
    // JenaControll.init runs before RelationCacheControll.init, and that order should be kept.
    XMLDBAccess.initConnection();
    SQLDBAccess.initConnection();
    OntmanagerAccess.initConnection();

    JenaControll.init();
    RelationCacheControll.init();

    mf = m;
    // create the controller
    casecontroll = new CaseEditorControll();

    // create the services
    initServiceCoordinator();

    // create all panels
    searchp = new Search();
    statisticp = new Statistic();
    // CaseEditorControll.init needs the panel created just above. The CaseEditorControll methods
    // that use mainp must not run before this point.
    reportmainp = new CaseEditorMainPanel();

    // register the mainpanel on all components
    CaseEditorControll.init(reportmainp);
  }

  /**
   * initialize the servicecoordinator
   */
  public static void initServiceCoordinator() {
    // suche nach der Ontologie
    SERVICECOORDINATOR.registerServiceProvider(new ServiceProvider() {
      @Override
      public void performService(ServiceID serviceType, Parameter param) {
        // A new SuchService is created for every request, so no search state is shared between
        // requests.
        new SuchService().runOntologieSuche(param);
      }
    }, ServiceID.RUN_ONTOLOGY_SEARCH);

    // suche nach Reports
    SERVICECOORDINATOR.registerServiceProvider(new ServiceProvider() {
      @Override
      public void performService(ServiceID serviceType, Parameter param) {
        new SuchService().runReportSuche(param);
      }
    }, ServiceID.PERFORM_REPORT_SEARCH);

    SERVICECOORDINATOR.registerServiceProvider(new SimilarReportsSearch(),
        ServiceID.PERFORM_SIMILARITY_SEARCH);
    // casecontroll must already exist here. init creates it before calling this method, so an
    // earlier call would register null.
    SERVICECOORDINATOR.registerServiceProvider(casecontroll, ServiceID.SHOW_UI_REPORT);

  }

  /**
   * Change the Panel to the Case editor, is done via MainFrame
   */
  public static void showCaseEditorPanel() {
    // The panels and the frame are null until init has run.
    mf.changeMainPanel(reportmainp);
    reportmainp.repaint();
  }

  /**
   * Change the Panel to the Statistik, is done via MainFrame
   */
  public static void showStatisticPanel() {
    mf.changeMainPanel(statisticp);
    statisticp.repaint();
  }

  /**
   * Change the Panel to the Search, is done via MainFrame
   */
  public static void showSearchPanel() {
    mf.changeMainPanel(searchp);
    searchp.repaint();
  }

}
