-- The history database: the user's favourites and the sheets viewed, newest first by timestamp.
CREATE TABLE favoris (
    fav_id INTEGER PRIMARY KEY AUTOINCREMENT,
    fav_code_cis TEXT NOT NULL,
    fav_timestamp DATETIME DEFAULT CURRENT_TIMESTAMP
);
CREATE TABLE recents (
    recent_id INTEGER PRIMARY KEY AUTOINCREMENT,
    recent_code_cis TEXT NOT NULL,
    recent_timestamp DATETIME DEFAULT CURRENT_TIMESTAMP
);
