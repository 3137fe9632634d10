-- The medicines database, in the shape of France's public medicines database. The real data can't
-- be had here: the rows below are samples ("EXEMPLE ..."), enough to show every part of a sheet.
CREATE TABLE specialites (
    Code_CIS TEXT PRIMARY KEY,
    Denomination TEXT NOT NULL,
    Forme TEXT,
    Voies TEXT NOT NULL,
    Statu_autorisation TEXT NOT NULL,
    Type_procedure TEXT,
    Etat_commercial TEXT NOT NULL,
    Date_AMM TEXT,
    StatutBdm TEXT,
    Num_author_eur TEXT,
    Titulaire TEXT NOT NULL,
    Surveillance TEXT NOT NULL,
    total_sub INTEGER,
    total_pres INTEGER
);
CREATE TABLE compositions (
    Code_CIS TEXT NOT NULL,
    Design_elem_pharm TEXT NOT NULL,
    Code_substance TEXT,
    Denom_substance TEXT NOT NULL,
    Dosage TEXT,
    Ref_dosage TEXT,
    Nature_composant TEXT NOT NULL,
    Num_liaison INTEGER
);
CREATE TABLE presentations (
    Code_CIS TEXT NOT NULL,
    Code_CIP7 TEXT,
    Libelle TEXT NOT NULL,
    Statu_admin TEXT NOT NULL,
    Etat_commercial TEXT,
    Date_commercial TEXT,
    Code_CIP13 TEXT,
    Agrement_collectivite TEXT,
    Taux_rembours TEXT,
    Prix_hors_honor_dispens TEXT,
    Prix_honor_compris TEXT,
    Honor_dispens TEXT,
    Droit_rembours TEXT
);
CREATE TABLE conditions (
    Code_CIS TEXT NOT NULL,
    Cond_value TEXT NOT NULL
);
CREATE TABLE info_importantes (
    Code_CIS TEXT NOT NULL,
    Date_deb TEXT,
    Date_fin TEXT,
    Texte TEXT NOT NULL
);
CREATE TABLE avis_asmr (
    Code_CIS TEXT NOT NULL,
    Code_HAS TEXT,
    Motif_eval TEXT,
    Date_avis TEXT,
    Valeur_ASMR TEXT,
    Libelle_ASMR TEXT
);
CREATE TABLE liens_avis_ct (
    Code_HAS TEXT,
    Lien_CT TEXT
);

INSERT INTO specialites VALUES
    ('60000001', 'EXEMPLE PARACETAMOL 500 mg, comprimé', 'comprimé', 'orale',
     'Autorisation active', 'Procédure nationale', 'Commercialisée', '12/03/1998', '', '',
     ' EXEMPLE LABORATOIRE A', 'Non', 1, 2),
    ('60000002', 'EXEMPLE AMOXICILLINE/ACIDE CLAVULANIQUE 1 g/125 mg, comprimé', 'comprimé pelliculé', 'orale',
     'Autorisation active', 'Procédure décentralisée', 'Commercialisée', '05/06/2008', '', '',
     ' EXEMPLE LABORATOIRE B', 'Oui', 2, 1),
    ('60000003', 'EXEMPLE IBUPROFENE 200 mg, gel', 'gel', 'cutanée;orale',
     'Autorisation abrogée', 'Procédure nationale', 'Non commercialisée', '20/11/2001', '', '',
     ' EXEMPLE LABORATOIRE A', 'Non', 1, 0);

INSERT INTO compositions VALUES
    ('60000001', 'comprimé', '02202', 'PARACÉTAMOL', '500 mg', 'un comprimé', 'SA', 1),
    ('60000002', 'comprimé', '04321', 'AMOXICILLINE TRIHYDRATÉE', '1147,8 mg', 'un comprimé', 'FT', 1),
    ('60000002', 'comprimé', '01234', 'AMOXICILLINE', '1 g', 'un comprimé', 'SA', 1),
    ('60000002', 'comprimé', '05678', 'ACIDE CLAVULANIQUE', '125 mg', 'un comprimé', 'SA', 2),
    ('60000003', 'gel', '01899', 'IBUPROFÈNE', '5 g', '100 g de gel', 'SA', 1);

INSERT INTO presentations VALUES
    ('60000001', '3000001', 'plaquette(s) PVC aluminium de 8 comprimé(s)', 'Présentation active',
     'Déclaration de commercialisation', '01/09/1998', '3400930000001', 'oui', '65%',
     '1,16', '2,18', '1,02',
     'Remboursement dans les <b>indications de l''AMM</b> (exemple).'),
    ('60000001', '3000002', 'flacon(s) de 100 comprimé(s)', 'Présentation abrogée',
     'Déclaration d''arrêt de commercialisation', '15/01/2010', '3400930000002', 'non', NULL,
     NULL, NULL, NULL, NULL),
    ('60000002', '3000003', 'plaquette(s) de 8 comprimé(s)', 'Présentation active',
     'Déclaration de commercialisation', '10/10/2008', '3400930000003', 'oui', '65%',
     '2,30', '3,32', '1,02', NULL);

INSERT INTO conditions VALUES
    ('60000002', 'liste I'),
    ('60000002', 'prescription limitée à 10 jours (exemple)');

INSERT INTO info_importantes VALUES
    ('60000001', '2019-01-15', '2030-01-15',
     'Information de sécurité (exemple) : <a href="https://example.org/information-exemple">Lettre aux professionnels de santé</a>');

INSERT INTO avis_asmr VALUES
    ('60000002', 'CT-00001', 'Inscription (exemple)', '20080101', 'V', 'Absence d''amélioration (exemple)');

INSERT INTO liens_avis_ct VALUES
    ('CT-00001', 'https://example.org/avis-exemple');
