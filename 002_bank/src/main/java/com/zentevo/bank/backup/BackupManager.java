/*
 * Copies the bank's JSON data files, and those of the sibling zentevo-government directory, into a
 * backups subfolder on a fixed schedule, prunes old copies per file, and can restore a chosen copy
 * back to its source. init must run first: it sets the static dataDir and backupDir that the
 * backup, cleanup, restore and listing methods read. It also starts a single-thread scheduler that
 * calls performBackup every 30 minutes, with the first run 30 minutes after init. Each backup ends
 * by calling cleanOldBackups, which keeps the newest MAX_BACKUPS copies per file name.
 * getAvailableBackups lists the folder so a name can be passed to restoreFromBackup, and shutdown
 * stops the scheduler.
 */
package com.zentevo.bank.backup;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Менеджер бэкапов для всех файлов мода
 * Создает резервные копии каждые 30 минут, хранит последние 48 копий каждого файла
 */
public class BackupManager {
    private static final Logger LOGGER = LoggerFactory.getLogger("ZenteVo Backup");
    /**
     * Timestamps have minute resolution, so two runs within the same minute produce the same name
     * and REPLACE_EXISTING makes the second overwrite the first. This pattern is also what the
     * regexes in cleanOldBackups and restoreFromBackup strip out, so the two must stay in step.
     */
    private static final SimpleDateFormat DATE_FORMAT = new SimpleDateFormat("yyyy-MM-dd_HH-mm");
    private static final int BACKUP_INTERVAL_MINUTES = 30;
    private static final int MAX_BACKUPS = 48; // 24 hours / 30 minutes = 48 backups
    
    /**
     * Created by init and null until then, which shutdown checks before stopping it.
     */
    private static ScheduledExecutorService scheduler;
    private static File dataDir;
    private static File backupDir;
    
    public static void init(File bankDataDir) {
        dataDir = bankDataDir;
        backupDir = new File(dataDir, "backups");
        
        if (!backupDir.exists()) {
            backupDir.mkdirs();
            LOGGER.info("Created backup directory: {}", backupDir.getAbsolutePath());
        }
        
        // Schedule backups every 30 minutes
        scheduler = Executors.newSingleThreadScheduledExecutor();
        // The initial delay equals the period, so no copy is made at startup. performBackup
        // catches every Exception because a scheduled task that throws gets no further runs.
        scheduler.scheduleAtFixedRate(BackupManager::performBackup, 
            BACKUP_INTERVAL_MINUTES, BACKUP_INTERVAL_MINUTES, TimeUnit.MINUTES);
        
        LOGGER.info("Backup manager initialized. Backups will be created every {} minutes", BACKUP_INTERVAL_MINUTES);
        LOGGER.info("Keeping last {} backups (24 hours)", MAX_BACKUPS);
    }
    
    public static void shutdown() {
        if (scheduler != null && !scheduler.isShutdown()) {
            scheduler.shutdown();
            try {
                // Waits up to 5 seconds for a backup in progress to finish before interrupting it
                // with shutdownNow.
                if (!scheduler.awaitTermination(5, TimeUnit.SECONDS)) {
                    scheduler.shutdownNow();
                }
            } catch (InterruptedException e) {
                scheduler.shutdownNow();
            }
            LOGGER.info("Backup manager shut down");
        }
    }
    
    public static void performBackup() {
        try {
            String timestamp = DATE_FORMAT.format(new Date());
            LOGGER.info("Starting backup at {}", timestamp);
            
            int backedUpFiles = 0;
            
            // Backup zentevo-bank files
            String[] filesToBackup = {
                "balances.json",
                "transactions.json",
                "accounts.json",
                "roles.json",
                "permissions.json"
            };
            
            for (String fileName : filesToBackup) {
                File sourceFile = new File(dataDir, fileName);
                if (sourceFile.exists()) {
                    // For example, balances.json becomes balances_yyyy-MM-dd_HH-mm.json with the
                    // current time filled in. Files that don't exist yet are skipped and not
                    // counted.
                    String backupFileName = fileName.replace(".json", "_" + timestamp + ".json");
                    File backupFile = new File(backupDir, backupFileName);
                    
                    Files.copy(sourceFile.toPath(), backupFile.toPath(), 
                        StandardCopyOption.REPLACE_EXISTING);
                    backedUpFiles++;
                }
            }
            
            // Backup ZenteVo-government files
            File govDir = new File(dataDir.getParentFile(), "zentevo-government");
            // The government directory is looked up next to dataDir; when it is absent, only the
            // bank files are copied.
            if (govDir.exists()) {
                String[] govFiles = {
                    "votings.json",
                    "posts.json",
                    "fines.json",
                    "notifications.json",
                    "players.json"
                };
                
                for (String fileName : govFiles) {
                    File sourceFile = new File(govDir, fileName);
                    if (sourceFile.exists()) {
                        // The gov_ prefix lets restoreFromBackup send these copies back to
                        // zentevo-government, and makes cleanup count them apart from bank files
                        // of the same name.
                        String backupFileName = "gov_" + fileName.replace(".json", "_" + timestamp + ".json");
                        File backupFile = new File(backupDir, backupFileName);
                        
                        Files.copy(sourceFile.toPath(), backupFile.toPath(), 
                            StandardCopyOption.REPLACE_EXISTING);
                        backedUpFiles++;
                    }
                }
            }
            
            LOGGER.info("Backup completed: {} files backed up", backedUpFiles);
            
            // Clean old backups
            cleanOldBackups();
            
        } catch (Exception e) {
            LOGGER.error("Error during backup", e);
        }
    }
    
    /**
     * Returns early when the folder holds at most MAX_BACKUPS JSON files in total, since no single
     * name can then exceed the limit. Otherwise it walks the files newest-modified first, counting
     * copies per base name, and deletes every copy past the 48th for its name. deletedCount counts
     * only deletes that succeeded.
     */
    private static void cleanOldBackups() {
        try {
            File[] backupFiles = backupDir.listFiles((dir, name) -> name.endsWith(".json"));
            if (backupFiles == null || backupFiles.length <= MAX_BACKUPS) {
                return;
            }
            
            // Sort by last modified time, newest first
            Arrays.sort(backupFiles, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));
            
            // Delete the oldest copies of each file beyond MAX_BACKUPS
            Map<String, Integer> copies = new HashMap<>();
            int deletedCount = 0;
            
            for (File backupFile : backupFiles) {
                // Strips the timestamp to get the base name, so gov_posts_<stamp>.json becomes
                // gov_posts.json. Files without a timestamp, such as the _before_restore copies,
                // keep their own name and are counted as well.
                String originalFileName = backupFile.getName().replaceAll("_\\d{4}-\\d{2}-\\d{2}_\\d{2}-\\d{2}", "");
                // merge returns the updated count, so only the 49th and older copies of a name
                // reach delete; the short-circuit leaves the newer ones untouched.
                if (copies.merge(originalFileName, 1, Integer::sum) > MAX_BACKUPS && backupFile.delete()) {
                    deletedCount++;
                }
            }
            
            if (deletedCount > 0) {
                LOGGER.info("Cleaned up {} old backup files", deletedCount);
            }
            
        } catch (Exception e) {
            LOGGER.error("Error cleaning old backups", e);
        }
    }
    
    /**
     * Resolves the given name inside backupDir, as listed by getAvailableBackups. Returns false if
     * the file is missing or any copy step throws, and true once the copy has been written over
     * its source.
     */
    public static boolean restoreFromBackup(String backupFileName) {
        try {
            File backupFile = new File(backupDir, backupFileName);
            if (!backupFile.exists()) {
                LOGGER.error("Backup file not found: {}", backupFileName);
                return false;
            }
            
            // Determine target file
            String originalFileName = backupFileName.replaceFirst("gov_", "")
                .replaceAll("_\\d{4}-\\d{2}-\\d{2}_\\d{2}-\\d{2}", "");
            
            File targetDir = backupFileName.startsWith("gov_") ? 
                new File(dataDir.getParentFile(), "zentevo-government") : dataDir;
            
            File targetFile = new File(targetDir, originalFileName);
            
            // Backup current file before restoring
            if (targetFile.exists()) {
                // The live file is saved first, for example as balances_before_restore.json. There
                // is one such slot per file, so each restore overwrites the previous one.
                String backupCurrentName = originalFileName.replace(".json", "_before_restore.json");
                File backupCurrent = new File(backupDir, backupCurrentName);
                Files.copy(targetFile.toPath(), backupCurrent.toPath(), 
                    StandardCopyOption.REPLACE_EXISTING);
            }
            
            // Restore from backup
            Files.copy(backupFile.toPath(), targetFile.toPath(), 
                StandardCopyOption.REPLACE_EXISTING);
            
            LOGGER.info("Successfully restored {} from backup {}", originalFileName, backupFileName);
            return true;
            
        } catch (Exception e) {
            LOGGER.error("Error restoring from backup", e);
            return false;
        }
    }
    
    /**
     * Returns every JSON file in backupDir, newest modified first, including _before_restore
     * copies. When listFiles returns null, for example because the folder is missing, it returns
     * an empty array instead.
     */
    public static File[] getAvailableBackups() {
        File[] backupFiles = backupDir.listFiles((dir, name) -> name.endsWith(".json"));
        if (backupFiles != null) {
            Arrays.sort(backupFiles, (f1, f2) -> Long.compare(f2.lastModified(), f1.lastModified()));
        }
        return backupFiles != null ? backupFiles : new File[0];
    }
}
