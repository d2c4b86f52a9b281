-- Schema and data of the tuning database, run once when the database is created.
-- Statements end with ";" at the end of a line; lines starting with "--" are comments.

CREATE TABLE language (language_id INTEGER PRIMARY KEY, language_code TEXT NOT NULL);

CREATE TABLE instrument_family_tr (instrument_family_id INTEGER NOT NULL, language_id INTEGER NOT NULL,
    instrument_family_name TEXT NOT NULL, PRIMARY KEY (instrument_family_id, language_id));

-- instrument ids keep the instruments of one family together (the instrument list is ordered by id)
CREATE TABLE instrument (instrument_id INTEGER PRIMARY KEY, instrument_family_id INTEGER NOT NULL);

CREATE TABLE instrument_tr (instrument_id INTEGER NOT NULL, language_id INTEGER NOT NULL,
    instrument_name TEXT NOT NULL, instrument_short_name TEXT NOT NULL, PRIMARY KEY (instrument_id, language_id));

CREATE TABLE tuning_category_tr (tuning_category_id INTEGER NOT NULL, language_id INTEGER NOT NULL,
    tuning_category_name TEXT NOT NULL, PRIMARY KEY (tuning_category_id, language_id));

-- the first tuning of an instrument is the one with the lowest id
CREATE TABLE tuning (tuning_id INTEGER PRIMARY KEY, instrument_id INTEGER NOT NULL,
    tuning_category_id INTEGER NOT NULL, tuning_key TEXT NOT NULL, tuning_is_fav INTEGER NOT NULL DEFAULT 0);

CREATE TABLE tuning_tr (tuning_id INTEGER NOT NULL, language_id INTEGER NOT NULL,
    tuning_name TEXT NOT NULL, PRIMARY KEY (tuning_id, language_id));

-- note_id is the tone, C = 1 .. B = 12; names may carry HTML
CREATE TABLE note (note_id INTEGER PRIMARY KEY, note_sharp_name TEXT NOT NULL, note_flat_name TEXT NOT NULL);

-- strings of a tuning from the lowest (position 1) up
CREATE TABLE tuning_string (tuning_string_id INTEGER PRIMARY KEY, tuning_id INTEGER NOT NULL,
    tuning_string_position INTEGER NOT NULL, note_id INTEGER NOT NULL, tuning_string_octave INTEGER NOT NULL);

CREATE INDEX tuning_string_tuning ON tuning_string (tuning_id, tuning_string_position);

INSERT INTO language VALUES (1, 'en');

INSERT INTO instrument_family_tr VALUES
    (1, 1, 'Guitars'),
    (2, 1, 'Basses'),
    (3, 1, 'Other string instruments');

INSERT INTO instrument VALUES (1, 1), (2, 1), (3, 2), (4, 2), (5, 3), (6, 3);

INSERT INTO instrument_tr VALUES
    (1, 1, 'Six-string guitar', 'Guitar'),
    (2, 1, 'Seven-string guitar', 'Guitar 7'),
    (3, 1, 'Four-string bass', 'Bass'),
    (4, 1, 'Five-string bass', 'Bass 5'),
    (5, 1, 'Ukulele', 'Ukulele'),
    (6, 1, 'Five-string banjo', 'Banjo');

INSERT INTO tuning_category_tr VALUES
    (1, 1, 'Standard'),
    (2, 1, 'Drop'),
    (3, 1, 'Open'),
    (4, 1, 'Alternate');

INSERT INTO tuning VALUES
    (1, 1, 1, 'E', 0),
    (2, 1, 1, 'Eb', 0),
    (3, 1, 2, 'D', 0),
    (4, 1, 3, 'G', 0),
    (5, 1, 4, 'D', 0),
    (6, 2, 1, 'B', 0),
    (7, 2, 2, 'A', 0),
    (8, 3, 1, 'E', 0),
    (9, 3, 2, 'D', 0),
    (10, 4, 1, 'B', 0),
    (11, 4, 4, 'C', 0),
    (12, 5, 1, 'C', 0),
    (13, 5, 1, 'D', 0),
    (14, 6, 3, 'G', 0),
    (15, 6, 4, 'C', 0);

INSERT INTO tuning_tr VALUES
    (1, 1, 'Standard'),
    (2, 1, 'Half step down'),
    (3, 1, 'Drop D'),
    (4, 1, 'Open G'),
    (5, 1, 'DADGAD'),
    (6, 1, 'Standard'),
    (7, 1, 'Drop A'),
    (8, 1, 'Standard'),
    (9, 1, 'Drop D'),
    (10, 1, 'Standard'),
    (11, 1, 'High C'),
    (12, 1, 'Standard C'),
    (13, 1, 'Standard D'),
    (14, 1, 'Open G'),
    (15, 1, 'Double C');

INSERT INTO note VALUES
    (1, 'C', 'C'),
    (2, 'C<small>#</small>', 'D<small>b</small>'),
    (3, 'D', 'D'),
    (4, 'D<small>#</small>', 'E<small>b</small>'),
    (5, 'E', 'E'),
    (6, 'F', 'F'),
    (7, 'F<small>#</small>', 'G<small>b</small>'),
    (8, 'G', 'G'),
    (9, 'G<small>#</small>', 'A<small>b</small>'),
    (10, 'A', 'A'),
    (11, 'A<small>#</small>', 'B<small>b</small>'),
    (12, 'B', 'B');

-- (tuning_string_id, tuning_id, position, tone, octave)
INSERT INTO tuning_string VALUES
    (1, 1, 1, 5, 2), (2, 1, 2, 10, 2), (3, 1, 3, 3, 3), (4, 1, 4, 8, 3), (5, 1, 5, 12, 3), (6, 1, 6, 5, 4),
    (7, 2, 1, 4, 2), (8, 2, 2, 9, 2), (9, 2, 3, 2, 3), (10, 2, 4, 7, 3), (11, 2, 5, 11, 3), (12, 2, 6, 4, 4),
    (13, 3, 1, 3, 2), (14, 3, 2, 10, 2), (15, 3, 3, 3, 3), (16, 3, 4, 8, 3), (17, 3, 5, 12, 3), (18, 3, 6, 5, 4),
    (19, 4, 1, 3, 2), (20, 4, 2, 8, 2), (21, 4, 3, 3, 3), (22, 4, 4, 8, 3), (23, 4, 5, 12, 3), (24, 4, 6, 3, 4),
    (25, 5, 1, 3, 2), (26, 5, 2, 10, 2), (27, 5, 3, 3, 3), (28, 5, 4, 8, 3), (29, 5, 5, 10, 3), (30, 5, 6, 3, 4),
    (31, 6, 1, 12, 1), (32, 6, 2, 5, 2), (33, 6, 3, 10, 2), (34, 6, 4, 3, 3), (35, 6, 5, 8, 3), (36, 6, 6, 12, 3), (37, 6, 7, 5, 4),
    (38, 7, 1, 10, 1), (39, 7, 2, 5, 2), (40, 7, 3, 10, 2), (41, 7, 4, 3, 3), (42, 7, 5, 8, 3), (43, 7, 6, 12, 3), (44, 7, 7, 5, 4),
    (45, 8, 1, 5, 1), (46, 8, 2, 10, 1), (47, 8, 3, 3, 2), (48, 8, 4, 8, 2),
    (49, 9, 1, 3, 1), (50, 9, 2, 10, 1), (51, 9, 3, 3, 2), (52, 9, 4, 8, 2),
    (53, 10, 1, 12, 0), (54, 10, 2, 5, 1), (55, 10, 3, 10, 1), (56, 10, 4, 3, 2), (57, 10, 5, 8, 2),
    (58, 11, 1, 5, 1), (59, 11, 2, 10, 1), (60, 11, 3, 3, 2), (61, 11, 4, 8, 2), (62, 11, 5, 1, 3),
    (63, 12, 1, 8, 4), (64, 12, 2, 1, 4), (65, 12, 3, 5, 4), (66, 12, 4, 10, 4),
    (67, 13, 1, 10, 4), (68, 13, 2, 3, 4), (69, 13, 3, 7, 4), (70, 13, 4, 12, 4),
    (71, 14, 1, 8, 4), (72, 14, 2, 3, 3), (73, 14, 3, 8, 3), (74, 14, 4, 12, 3), (75, 14, 5, 3, 4),
    (76, 15, 1, 8, 4), (77, 15, 2, 1, 3), (78, 15, 3, 8, 3), (79, 15, 4, 1, 4), (80, 15, 5, 3, 4);
