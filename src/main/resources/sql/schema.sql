-- Tabellen der MySQL-Datenbank (wie io.OntmanagerAccess.resetDB und services.similarity.SqlCache.create sie anlegen)
CREATE TABLE IF NOT EXISTS Befunde (befund VARCHAR(6) PRIMARY KEY NOT NULL, age INT, gender VARCHAR(1), patient VARCHAR(6), numberReports INT);
CREATE TABLE IF NOT EXISTS Diagnosen (befund VARCHAR(6), diagnose VARCHAR(200), category VARCHAR(20), individual VARCHAR(200), textChunk VARCHAR(100));
CREATE TABLE IF NOT EXISTS Similarity (c1 VARCHAR(128) NOT NULL, c2 VARCHAR(128) NOT NULL, sim FLOAT UNSIGNED NOT NULL, PRIMARY KEY(c1,c2));
