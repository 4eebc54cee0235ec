package com.melrano;

import com.melrano._2009.xml.types.XLptsDBCriteriaType;
import com.melrano._2009.xml.types.XLptsDBProjectType;
import com.melrano._2009.xml.types.XLptsDBTypeOfStatementType;
import com.melrano.api.TLptsMainDatabase;
import com.melrano.api.common.logger.ILptsLogListener;
import com.melrano.api.common.logger.TLptsLog;
import com.melrano.api.common.logger.TLptsLogger;
import com.melrano.api.db.control.ILptsFactoryConnectionListener;
import com.melrano.api.db.control.ILptsFactoryProjectListener;
import com.melrano.api.db.control.ILptsFactoryStatementListener;
import com.melrano.api.db.control.TLptsConnection;
import com.melrano.api.db.control.TLptsFactoryConnection;
import com.melrano.api.db.control.TLptsFactoryProject;
import com.melrano.api.db.control.TLptsFactoryRowSet;
import com.melrano.api.db.control.TLptsFactoryStatement;
import com.melrano.api.db.control.TLptsRowSetOutputListener;
import com.melrano.api.db.control.TLptsStatement;

import java.util.LinkedList;
import java.util.List;

public class TLptsRun  {

    /** Runs a statement by its type; registered, but it runs nothing until every project statement exists */
    private ILptsFactoryStatementListener runner;
    /** Row set output, written when the statements have run */
    private TLptsRowSetOutputListener output;
    /** Project statements still to be created */
    private int statementsToCreate = 0;
    /** Set once the statements are run */
    private volatile boolean running = false;

    /**
     * Main method
     * 
     * @param args
     */
    public static void main( String[] args ) {
        // - Execute a new instance
        //---------------------------------------------------------------------
        new TLptsRun( args );
        // - End main method
        //---------------------------------------------------------------------
    }



    /**
     * Constructor
     * 
     * @param args
     */
    private TLptsRun( String[] args ) { 

        /** Listener that prints every generated log message */
        TLptsLogger.addListener( new ILptsLogListener() {
            /**
             * @param TLptsLog log
             */
            public void newLogGenerated( TLptsLog log ) {
                // Each log becomes one line: type, message, supporting text and exception message,
                // separated by " : ". A missing part prints as the text null, since string
                // concatenation turns a null reference into "null".
                System.out.println( log.getType().name() + " : " + log.getMessage() + " : " + log.getSupportingText() + " : " + log.getExceptionMessage() );
            }
            // - End add interface methods
            //------------------------------------------------------------------
        });
        
        // - Check number of arguments
        //---------------------------------------------------------------------
        if ( args.length != 2 ) {
            // Exactly two arguments are required: the project XML path (args[0], passed to
            // loadProject) and the output path (args[1], where row set output is written as UTF-8
            // XML). The log listener is registered before this check, so the usage message is
            // printed.
            TLptsLogger.logError( "Usage java -jar lpts.db.japi.jar path-to-project-file.xml path-to-output-xml", null );
            // The process stops here with exit status 0. No statement, row set or project listener
            // has been registered yet, and neither argument is read.
            System.exit( 0 );
        }
        // - End check number of arguments
        //---------------------------------------------------------------------
        TLptsMainDatabase.init();
        
        
        /** Add the statement listener */
        TLptsFactoryStatement.addListener( runner = new ILptsFactoryStatementListener() {
            
            /**
             * @param TLptsConnection connection
             */
            public void newStatementProcessStarted( TLptsConnection connection ) { }


            /**
             * @param TLptsConnection connection
             */
            public void newStatementFailed( TLptsConnection connection ) { TLptsRun.this.countStatements( -1 ); }


            /**
             * @params TLptsConnection connection, TLptsStatement statement
             */
            public void removedAndClosedStatement( TLptsConnection connection, TLptsStatement statement ) { }


            /**
             * @params TLptsConnection connection, TLptsStatement statement
             */
            public void newStatementCreated( TLptsConnection connection, TLptsStatement statement ) {
                // - Project statements being created are only counted; processStatements runs them
                if ( !running ) { TLptsRun.this.countStatements( -1 ); return; }
                // - Check if the statement was a select statement
                //-----------------------------------------------------------------------------
                if ( statement.getTypeOfStatement().equals( XLptsDBTypeOfStatementType.SELECT ) ) {
                    // - Execute the statement the return will be triggered through the Listeners created
                    //-------------------------------------------------------------------------------------------
                    TLptsFactoryRowSet.executeSelectStatement( statement, 1, 0, false );
                    // - End execute the select statement
                    //-------------------------------------------------------------------------------------------
                }
                // - Check the if it was an insert
                //-----------------------------------------------------------------------------
                else if ( statement.getTypeOfStatement().equals( XLptsDBTypeOfStatementType.INSERT ) ) {
                    // - Execute the statement the return will be triggered through the Listeners created
                    //-------------------------------------------------------------------------------------------
                    TLptsFactoryRowSet.executeDynamicInsert( statement );
                    // - End execute the insert statement
                    //-------------------------------------------------------------------------------------------
                }
                // - Check the if it was an update
                //-----------------------------------------------------------------------------
                else if ( statement.getTypeOfStatement().equals( XLptsDBTypeOfStatementType.UPDATE ) ) {
                    // - Execute the statement the return will be triggered through the Listeners created
                    //-------------------------------------------------------------------------------------------
                    TLptsFactoryRowSet.executeDynamicUpdate( statement );
                    // - End execute the update statement
                    //-------------------------------------------------------------------------------------------
                }
                // - Check the if it was a delete
                //-----------------------------------------------------------------------------
                else if ( statement.getTypeOfStatement().equals( XLptsDBTypeOfStatementType.DELETE ) ) {
                    // - Execute the statement the return will be triggered through the Listeners created
                    //-------------------------------------------------------------------------------------------
                    TLptsFactoryRowSet.executeDynamicDelete( statement );
                    // - End execute the delete statement
                    //-------------------------------------------------------------------------------------------
                }
                // - Catch all
                //-----------------------------------------------------------------------------
                else {
                    // - Execute the statement the return will be triggered through the Listeners created
                    //-------------------------------------------------------------------------------------------
                    TLptsFactoryStatement.executeOtherStatement( statement );
                    // - End execute the other statement
                    //-------------------------------------------------------------------------------------------
                }
                // - End switch
                //-----------------------------------------------------------------------------
            }
        });
        
        
        // - Write the row set output as XML to the output file
        //---------------------------------------------------------------------
        TLptsFactoryRowSet.addListener( output = new TLptsRowSetOutputListener( args[ 1 ], TLptsRowSetOutputListener.OUTPUT_TYPE.OUTPUT_TO_XML, "UTF-8" ) );
        
        
        // - A connection that can't be opened ends the run, its failure is logged
        //---------------------------------------------------------------------
        TLptsFactoryConnection.addListener( new ILptsFactoryConnectionListener() {
            public void newConnectionProcessStarted() { }
            public void newConnectionCreated( TLptsConnection connection ) { }
            public void newConnectionFailed( TLptsLog log ) { System.exit( 1 ); }
            public void removedAndClosedConnection( TLptsConnection connection ) { }
        });
        
        
        // - Add the project loader
        //---------------------------------------------------------------------
        TLptsFactoryProject.addProjectListener( new ILptsFactoryProjectListener() { 
            /**
             *  Called just before a project load event has started
             */
            public void projectLoadStarting() {}


            /**
             * @param XLptsDBProjectType project
             */
            public void projectLoadComplete( XLptsDBProjectType project ) {
                // - Check the project is loaded
                //-----------------------------------------------------------------------------
                if ( project != null ) {
                    // - Execute all the required statements
                    //-----------------------------------------------------------------------------
                    TLptsRun.this.countStatements( project.getStatementGroup().getStatementListItem().size() );
                    // - End execute all the required statements
                    //-----------------------------------------------------------------------------
                }
                else System.exit( 1 );
                // - End check the project is loaded
                //-----------------------------------------------------------------------------
            }


            /**
             * @param String projectPath, XLptsDBProjectType projectXml
             */
            public void projectSaveStart( String projectPath, XLptsDBProjectType projectXml ) { }


            /**
             * @param String projectPath, XLptsDBProjectType projectXml, boolean success
             */
            public void projectSaveComplete( String projectPath, XLptsDBProjectType projectXml, boolean success ) { }
            // - add interface methods
            //-----------------------------------------------------------------------------
        });
        
        // - Load the project
        //---------------------------------------------------------------------
        TLptsFactoryProject.loadProject( args[ 0 ] );

        // - End constructor
        //---------------------------------------------------------------------
    }




    /**
     * Counts the project statements still to be created. When none is left, every statement is run
     * once (each run returns when done), the output is written and the program exits.
     */
    private synchronized void countStatements( int count ) {
        statementsToCreate += count;
        if ( statementsToCreate != 0 || running ) return;
        running = true;
        processStatements();
        output.closeOutputFile();
        System.exit( 0 );
    }


    /**
     * Runs the statements of every connection, connections with a select statement first
     */
    private void processStatements() {
        /** Get the connections together in the correct order for processing */
        List<TLptsConnection> orderedConnections = new LinkedList<TLptsConnection>();
        
        // - Find the select statement and move to top of the list
        //---------------------------------------------------------------------
        for ( TLptsConnection connection : TLptsFactoryConnection.getConnectionList() ) {
            /** Flag indicating if select statement found for that connection */
            boolean selectFound = false;
            
            // - Find the select statement in the connections list
            //-----------------------------------------------------------------------------
            for ( TLptsStatement statement : TLptsFactoryStatement.getStatementList() ) {
                // - Check if it is our statement
                //-----------------------------------------------------------------------------
                if ( statement.getConnectionId().equals( connection.getId() ) && statement.getTypeOfStatement().equals( XLptsDBTypeOfStatementType.SELECT ) ) {
                    // - Set that the select statement was found
                    //-------------------------------------------------------------------------------------------
                    selectFound = true;
                    // - End set that the select statement was found
                    //-------------------------------------------------------------------------------------------
                }
                // - End check if it is our statement
                //-----------------------------------------------------------------------------
            }
            // - End find the select statement in the connections list
            //-----------------------------------------------------------------------------
            
            // - Check if selectFound
            //-----------------------------------------------------------------------------
            if ( selectFound ) {
                // - Add to the top of the list as this will allow the select to be performed first
                //-------------------------------------------------------------------------------------------
                orderedConnections.add( 0, connection );
                // - End add to the top of the list as this will allow the select to be performed first
                //-------------------------------------------------------------------------------------------
            }
            else {
                // - Add to the current position
                //-------------------------------------------------------------------------------------------
                orderedConnections.add( connection );
                // - End add to the current position
                //-------------------------------------------------------------------------------------------
            }
            // - End check if selectFound
            //-----------------------------------------------------------------------------
        }
        // - End find the select statement and move to top of the list
        //---------------------------------------------------------------------
        
        
        
        
        // - Process each connection
        //---------------------------------------------------------------------
        for ( TLptsConnection connection : orderedConnections ) {
            // - find all the dynamic statements that have a primary statement and process them
            //-----------------------------------------------------------------------------
            for ( TLptsStatement statement : TLptsFactoryStatement.getStatementList() ) {
                // - Check if it is our statement
                //-----------------------------------------------------------------------------
                if ( statement.getConnectionId().equals( connection.getId() ) ) {

                    // - Check if dynamic statement with a primary statement
                    //-----------------------------------------------------------------------------
                    if ( statement.getCriteriaType().getType().equals( XLptsDBCriteriaType.DYNAMIC ) && statement.hasPrimaryStatement() ) {
                        // - Run the statement
                        //-------------------------------------------------------------------------------------------
                        runner.newStatementCreated( connection, statement );
                        // - End run the statement
                        //-------------------------------------------------------------------------------------------
                    }
                    // - End check if dynamic statement with a primary statement
                    //-----------------------------------------------------------------------------
                }
                // - End check if it is our statement
                //-----------------------------------------------------------------------------
            }
            // - End find all the dynamic statements that have a primary statement
            //-----------------------------------------------------------------------------



            // - find all statements without a primary statement and process
            //-----------------------------------------------------------------------------
            for ( TLptsStatement statement : TLptsFactoryStatement.getStatementList() ) {
                // - Check if it is our statement
                //-----------------------------------------------------------------------------
                if ( statement.getConnectionId().equals( connection.getId() ) ) {

                    // - Check if it has no primary statement
                    //-----------------------------------------------------------------------------
                    if ( !statement.hasPrimaryStatement() ) {
                        // - Run the statement
                        //-------------------------------------------------------------------------------------------
                        runner.newStatementCreated( connection, statement );
                        // - End run the statement
                        //-------------------------------------------------------------------------------------------
                    }
                    // - End check if it has no primary statement
                    //-----------------------------------------------------------------------------
                }
                // - End check if it is our statement
                //-----------------------------------------------------------------------------
            }
            // - End find all statements without a primary statement and process
            //-----------------------------------------------------------------------------
        }
        // - End process each connection
        //---------------------------------------------------------------------
    }
}
